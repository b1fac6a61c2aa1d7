// Today's orders (1110) of the page's account (ACCOUNT: "" stock, "CurrentXY" credit) with their
// states; on a cancel page (CANCEL) only the cancellable ones (已报), and a tap cancels one (204
// with its number 146).
function send(func, fields, callback) {
	tdxAndroid.tdxSendData("FuncID:" + func, JSON.stringify(fields), "", callback, MARK, ACCOUNT);
}
function rows(t) {
	var keys = t[1], list = [];
	for (var i = 3; i < t.length; i++) {
		var r = {};
		for (var j = 0; j < keys.length; j++)
			r[String(keys[j]).replace("F", "")] = t[i][j];
		list.push(r);
	}
	return list;
}
function onOrders(id, func, err, t) {
	var html = "";
	if (t[0][0] != "0") {
		document.getElementById("msg").innerText = t[0][1];
		return;
	}
	rows(t).forEach(function (r) {
		if (CANCEL && r["147"] != "已报")
			return;
		html += "<tr><td>" + r["141"] + "<br>" + r["140"] + "</td><td>" + r["131"] + "</td><td>" + r["145"] + "<br>" + r["144"]
			+ "</td><td>" + r["147"] + "</td>" + (CANCEL ? "<td><button onclick=\"cancelOrder('" + r["146"] + "')\">撤单</button></td>" : "") + "</tr>";
	});
	document.getElementById("list").innerHTML = html;
}
function cancelOrder(no) {
	send(204, [{ "F146": no }], "onCancel");
}
function onCancel(id, func, err, t) {
	document.getElementById("msg").innerText = t[0][0] == "0" ? "撤单已提交，合同号:" + rows(t)[0]["146"] : t[0][1];
	load();
}
function load() {
	send(1110, [], "onOrders");
}
load();
