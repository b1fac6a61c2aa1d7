/*
 * Stand-in for WeChat's web API (the HTTP side of the WeChat sign-in service, not served): the two calls that the
 * app's wxapi.WXEntryActivity makes, answered on one line of JSON by a server on 127.0.0.1 at a free port, one per
 * JVM on a daemon thread (Start gives its address). A code is one that the WeChat SDK stand-in got here for an app
 * id (Code); it is good once, for that app id and a non-empty secret, and gives a fresh token of the app's WeChat
 * user (openid and unionid made from the app id, as the QQ stand-in makes its openid). A token it gave answers
 * /sns/userinfo with that user and a nickname made from the openid; anything else gets errcode and errmsg.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class WxApiServer
{
	private static final HashMap<String, String[]> mCodes = new HashMap<String, String[]>();	// code -> app id, scope
	private static final HashMap<String, String> mTokens = new HashMap<String, String>();	// access_token -> app id
	private static String mszAddress = null;

	/** The address of this JVM's server, started at the first call. */
	public static synchronized String Start()
	{
		if (mszAddress == null) try
		{
			final HttpServer theServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			theServer.createContext("/sns/", x -> Answer(x));
			Thread theStart = new Thread(theServer::start);	// its dispatcher thread inherits the daemon mark
			theStart.setDaemon(true);
			theStart.start();
			theStart.join();
			mszAddress = "http://127.0.0.1:" + theServer.getAddress().getPort();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("WeChat's web API stand-in did not start", e);
		}
		return mszAddress;
	}

	/** A sign-in code for the app id and the scope it asked, as WeChat hands the app through the SDK. */
	public static synchronized String Code(String szAppId, String szScope)
	{
		String szCode = Hex(szAppId + ":" + System.nanoTime() + ":" + mCodes.size());
		mCodes.put(szCode, new String[] { szAppId, szScope });
		return szCode;
	}

	private static synchronized JSONObject Token(HashMap<String, String> q) throws Exception
	{
		String[] theCode = mCodes.remove(q.getOrDefault("code", ""));
		String szAppId = theCode == null ? null : theCode[0];
		if (szAppId == null || !szAppId.equals(q.get("appid")))
			return Error(1, "invalid code for appid " + q.get("appid"));
		if (q.getOrDefault("secret", "").isEmpty())
			return Error(2, "no secret");
		String szToken = Hex(szAppId + ":" + System.nanoTime());
		mTokens.put(szToken, szAppId);
		return new JSONObject().put("access_token", szToken).put("expires_in", 7200).put("refresh_token", Hex(szToken))
				.put("openid", Hex(szAppId)).put("scope", theCode[1]).put("unionid", Hex("union:" + szAppId));
	}

	private static synchronized JSONObject User(HashMap<String, String> q) throws Exception
	{
		String szAppId = mTokens.get(q.getOrDefault("access_token", ""));
		if (szAppId == null || !Hex(szAppId).equals(q.get("openid")))
			return Error(3, "invalid access_token or openid");
		return new JSONObject().put("openid", Hex(szAppId)).put("nickname", "WX" + Hex(szAppId).substring(0, 6))
				.put("unionid", Hex("union:" + szAppId));
	}

	private static JSONObject Error(int nCode, String szMsg) throws Exception
	{
		return new JSONObject().put("errcode", nCode).put("errmsg", szMsg);
	}

	private static HashMap<String, String> Query(HttpExchange x) throws IOException
	{
		HashMap<String, String> q = new HashMap<String, String>();
		String szQuery = x.getRequestURI().getRawQuery();
		for (String szPair : (szQuery == null ? "" : szQuery).split("&"))
			if (szPair.contains("="))
				q.put(szPair.substring(0, szPair.indexOf('=')), URLDecoder.decode(szPair.substring(szPair.indexOf('=') + 1), "UTF-8"));
		return q;
	}

	private static void Answer(HttpExchange x) throws IOException
	{
		String szAnswer;
		try
		{
			String szPath = x.getRequestURI().getPath();
			szAnswer = (szPath.equals("/sns/oauth2/access_token") ? Token(Query(x)) : szPath.equals("/sns/userinfo") ? User(Query(x))
					: Error(4, "no such call " + szPath)).toString();
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		byte[] data = szAnswer.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		x.sendResponseHeaders(200, data.length);
		try (OutputStream out = x.getResponseBody())
		{
			out.write(data);
		}
	}

	private static String Hex(String seed)
	{
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
