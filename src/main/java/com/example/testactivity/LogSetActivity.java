/*
 * Edits log settings: a checkbox mirrors the "LogLevel" value in syscfg.json and writes 4 or 0
 * back on each toggle, while a text field starts from the "adr" intent extra. Pressing save
 * rewrites the XML text held in TaapiMainActivity.mPath, setting On and Path on every Log element,
 * stores the result in TaapiMainActivity.mResult and closes the screen on success. amendXML reads
 * the checkbox and text field at save time, so it depends on onCreate having bound them first.
 */
package com.example.testactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LogSetActivity extends Activity {
  private View LogActivityView;
  private EditText adrSetView;
  private CheckBox ischeckView;
  private Button saveSetButton;
  private String logPath;
  private boolean ischeck;
  private App myApp;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    myApp = (App) getApplicationContext();
    LayoutInflater inflater = LayoutInflater.from(this);

    LogActivityView = inflater.inflate(tdxTestTaapiXMLResourceUtil.getLayoutId(this, "log_layout"), null);
    setContentView(LogActivityView);
    
      adrSetView = (EditText) LogActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "log_edittext"));
      ischeckView = (CheckBox) LogActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "log_checkbox"));
      saveSetButton = (Button) LogActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "log_button"));
      Intent intent=getIntent();
      String szLogLevel;
      // Only the exact string "4" counts as enabled; null or any other level, such as "2", leaves
      // the box unchecked.
      szLogLevel=myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "Public", "LogLevel");
      if((szLogLevel!= null) && (szLogLevel.equals("4")))
    	  ischeck = true;
      else
    	  ischeck = false;
      logPath=intent.getStringExtra("adr");
      // The state is set before the listener is attached, so restoring it does not write the
      // config back or show a toast.
      ischeckView.setChecked(ischeck);
      ischeckView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
    	  @Override
    	  public void onCheckedChanged(CompoundButton arg0, boolean arg1) 
    	  {
    		  Toast.makeText(LogSetActivity.this, "ischeckView=" + ischeckView.isChecked()+" arg1="+arg1, Toast.LENGTH_SHORT).show();

    		  if (ischeckView.isChecked()) {
    			  myApp.GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel",4);
    		  }
    		  else {
    			  // Unchecking stores 0 rather than the earlier level, so a level of 2 becomes 0
    			  // after one check and uncheck.
    			  myApp.GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel",0);
    		  }
    	  }
      });
      adrSetView.setText(logPath);
      saveSetButton.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View arg0) {
  			// The argument is XML text, not a file path; a parse or transform failure returns
  			// false and keeps the screen open.
  			Boolean amendSuc=amendXML(TaapiMainActivity.mPath);
  			if(amendSuc==true){
  				Toast.makeText(LogSetActivity.this, "LOG设置保存成功！", Toast.LENGTH_SHORT).show();
  				finish();
            	overridePendingTransition(0, android.R.anim.fade_out);
  			}else{
  				Toast.makeText(LogSetActivity.this, "LOG设置保存异常，未成功！", Toast.LENGTH_SHORT).show();
  			}
  		}
  	});
      
  }


    // 更新XML信息
    private Boolean amendXML(String path)  {
        // Every path below assigns true or false before returning, so null is never returned.
        Boolean result=null;
        try {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 不展开实体引用
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();

		// Java's "Unicode" charset is UTF-16 with a byte order mark, which lets the parser detect
		// how the bytes are encoded.
		ByteArrayInputStream stream = new ByteArrayInputStream(path.getBytes("Unicode"));//转换为字节数组流
        Document doc = db.parse(stream);//得到整个XMl文档对象
        
        // 找到 名为Log的节点
        NodeList list1 = doc.getElementsByTagName("Log");

      //遍历所有Log节点
        for (int i = 0; i < list1.getLength(); i++) {
              // Each match gets On as 1 or 0 and the typed path; with no Log elements the document
              // is serialized without attribute changes.
              Element element1 = (Element) list1.item(i);
              //更新开关
              element1.setAttribute("On", String.valueOf(ischeckView.isChecked() ? 1 : 0));
              //更新路径
              element1.setAttribute("Path", adrSetView.getText().toString());
        }


        // 保存xml到 返回xml中
       TransformerFactory transformerFactory = TransformerFactory
                .newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(doc);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(doc), new StreamResult(baos));
        // The transformer writes UTF-8 unless told otherwise, so the bytes are decoded with that
        // charset.
        String strXml = baos.toString("UTF-8");

        Log.d("TAG", "==str=add=" + strXml);
        // The caller gets the rewritten XML from this static field, not from the Boolean return
        // value.
        TaapiMainActivity.mResult = strXml;
        result=true;
    } catch (Exception e) {
        e.printStackTrace();
        result=false;
    }
		return result; 
}


 

 
}
