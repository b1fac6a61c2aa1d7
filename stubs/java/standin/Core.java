/*
 * Stand-in for the servers behind the app's native core (the quote, trade, account and message
 * servers), which can't be had here. The native stand-in (stubs/native/TdxAndroidCore.c) hands
 * each request of a view, a control or a session manager to this class, and the parts
 * (SysServer, HqServer, HqListServer, JyServer, QqServer, YhtServer) answer it: computed from the request, from what they
 * keep for the running process and from the plain data files in the folder that the system
 * property standin.data names (stubs/data; the pom hands it to the JVM, a test may set its own).
 * Answers to views and controls come back as the core's do: queued here, a message posted to the
 * core's Handler, which Java hands to nativeHandleOnMessage, which calls OnMessage on the main
 * looper; a peer that was destroyed meanwhile gets nothing. Session answers go through the
 * session manager's On... callbacks, which post themselves.
 */
package standin;

import android.os.Handler;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Core
{
	/** what of the core's Handler message that delivers the queued answers (below 0x50000000: native) */
	public static final int MSG_ANSWER = 0x40000001;

	private static final Part[] mParts = { new SysServer(), new HqServer(), new HqListServer(), new JyServer(), new QqServer(), new YhtServer() };
	private static final HashMap<Integer, Object> mPeers = new HashMap<Integer, Object>();
	private static final HashMap<Integer, String> mPeerClass = new HashMap<Integer, String>();
	private static final HashMap<Integer, Integer> mPeerParent = new HashMap<Integer, Integer>();
	private static final ArrayList<Object[]> mAnswers = new ArrayList<Object[]>();
	private static Handler mHandler;
	private static String mUserPath = "";

	// ---- called by the native stand-in ----

	public static void OnCreate(Handler handler, String szUserPath)
	{
		mHandler = handler;
		mUserPath = szUserPath;
		synchronized (mPeers)
		{
			mPeers.clear();
			mPeerClass.clear();
			mPeerParent.clear();
		}
		synchronized (mAnswers)
		{
			mAnswers.clear();
		}
		for (Part p : mParts)
			p.OnCreate();
	}

	public static void NewPeer(int nPtr, String szClass, Object obj, int nParentPtr)
	{
		synchronized (mPeers)
		{
			mPeers.put(nPtr, obj);
			mPeerClass.put(nPtr, szClass == null ? "" : szClass);
			mPeerParent.put(nPtr, nParentPtr);
		}
	}

	public static void FreePeer(int nPtr)
	{
		synchronized (mPeers)
		{
			mPeers.remove(nPtr);
			mPeerClass.remove(nPtr);
			mPeerParent.remove(nPtr);
		}
	}

	public static int Notify(int nPtr, int nMsgId, tdxParam param)
	{
		String szClass = PeerClass(nPtr);
		for (Part p : mParts)
		{
			if (p.OnNotify(nPtr, szClass, nMsgId, param))
				return 1;
		}
		return 0;
	}

	public static String GetJsonInfo(int nPtr, String szJson)
	{
		for (Part p : mParts)
		{
			String szRet = p.GetJsonInfo(nPtr, szJson);
			if (szRet != null)
				return szRet;
		}
		return "";
	}

	public static String GetViewStringInfo(int nPtr, int nInfoType)
	{
		for (Part p : mParts)
		{
			String szRet = p.GetViewStringInfo(nPtr, nInfoType);
			if (szRet != null)
				return szRet;
		}
		return "";
	}

	public static int GetViewInfo(int nPtr, int nInfoType)
	{
		for (Part p : mParts)
		{
			Integer nRet = p.GetViewInfo(nPtr, nInfoType);
			if (nRet != null)
				return nRet;
		}
		return 0;
	}

	public static void SetHqCtrlStkInfo(int nPtr, String szCode, String szName, int nSetcode)
	{
		for (Part p : mParts)
			p.SetHqCtrlStkInfo(nPtr, szCode, szName, nSetcode);
	}

	public static void RelateNativeCtrl(int nCtrlPtr, Object theGrid)
	{
		for (Part p : mParts)
			p.RelateNativeCtrl(nCtrlPtr, theGrid);
	}

	/** A gesture on a peer: szKind is the tdxSimpleGesture method's name without "nativeOn" (Fling, Down...). */
	public static boolean Gesture(int nPtr, String szKind, float x1, float y1, float x2, float y2, float dx, float dy)
	{
		for (Part p : mParts)
		{
			if (p.OnGesture(nPtr, szKind, x1, y1, x2, y2, dx, dy))
				return true;
		}
		return false;
	}

	/** A session request (szCall: the native method's name without "native"); 1 when taken. */
	public static int Session(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		for (Part p : mParts)
		{
			if (p.OnSession(mgr, szCall, nSiteId, szSession, szName, szJson, szMark, data, nReqId, nInfoId))
				return 1;
		}
		return 1;	/* taken: a request no screen of the program needs answered stays unanswered */
	}

	/** The core's Handler message: delivers the queued answers to the peers that still live. */
	public static void OnMessage(int nCmd, int nArg1, int nArg2, Object obj)
	{
		if (nCmd != MSG_ANSWER)
			return;
		ArrayList<Object[]> theAnswers;
		synchronized (mAnswers)
		{
			theAnswers = new ArrayList<Object[]>(mAnswers);
			mAnswers.clear();
		}
		for (Object[] theAnswer : theAnswers)
		{
			if (theAnswer[0] instanceof Runnable)
			{
				((Runnable) theAnswer[0]).run();
				continue;
			}
			Object thePeer = Peer((Integer) theAnswer[0]);
			if (thePeer != null)
				Call(thePeer, "onNotify", theAnswer[1], theAnswer[2], theAnswer[0]);
		}
	}

	// ---- for the parts ----

	/** Queues an answer nMsgId to the peer nPtr: its onNotify(nMsgId, param, nPtr) runs on the main looper. */
	public static void Post(int nPtr, int nMsgId, tdxParam param)
	{
		Queue(new Object[] { nPtr, nMsgId, param == null ? new tdxParam() : param });
	}

	/** Queues work that runs on the main looper after the answers queued before it. */
	public static void Post(Runnable r)
	{
		Queue(new Object[] { r });
	}

	private static void Queue(Object[] theAnswer)
	{
		synchronized (mAnswers)
		{
			mAnswers.add(theAnswer);
		}
		if (mHandler != null)
			mHandler.sendEmptyMessage(MSG_ANSWER);
	}

	public static Object Peer(int nPtr)
	{
		synchronized (mPeers)
		{
			return mPeers.get(nPtr);
		}
	}

	public static String PeerClass(int nPtr)
	{
		synchronized (mPeers)
		{
			String sz = mPeerClass.get(nPtr);
			return sz == null ? "" : sz;
		}
	}

	/** The view that a control was made in (nParentViewPtr of nativeInitCtrl), 0 for views. */
	public static int PeerParent(int nPtr)
	{
		synchronized (mPeers)
		{
			Integer n = mPeerParent.get(nPtr);
			return n == null ? 0 : n;
		}
	}

	/** The handles of the living peers of a native class. */
	public static List<Integer> Peers(String szClass)
	{
		ArrayList<Integer> theList = new ArrayList<Integer>();
		synchronized (mPeers)
		{
			for (Integer n : mPeerClass.keySet())
			{
				if (mPeerClass.get(n).equals(szClass))
					theList.add(n);
			}
		}
		return theList;
	}

	/** Calls a method of the app's object by name, as the core does through JNI (any access). */
	public static Object Call(Object obj, String szMethod, Object... args)
	{
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass())
		{
			for (Method m : cls.getDeclaredMethods())
			{
				if (m.getName().equals(szMethod) && m.getParameterTypes().length == args.length)
				{
					try
					{
						m.setAccessible(true);
						return m.invoke(obj, args);
					}
					catch (Exception e)
					{
						throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
					}
				}
			}
		}
		throw new IllegalArgumentException("no method " + szMethod + " in " + obj.getClass().getName());
	}

	/** The JSON object of a request's text; an empty one when the text is no JSON object. */
	public static JSONObject Json(String sz)
	{
		try
		{
			return new JSONObject(sz);
		}
		catch (Exception e)
		{
			return new JSONObject();
		}
	}

	/** A file under the user path (tdxCfg/ of the app's files dir). */
	public static File UserFile(String szName)
	{
		return new File(mUserPath, szName);
	}

	/** A data file of the stand-in: <standin.data>/<name>. */
	public static File DataFile(String szName)
	{
		return new File(System.getProperty("standin.data", "stubs/data"), szName);
	}

	/**
	 * The rows of a section "[name]" of a data file: one row a line, fields split at ',' and
	 * trimmed; empty lines and lines starting with '#' are skipped. A missing file or section
	 * gives no rows.
	 */
	public static List<String[]> Table(String szFile, String szSection)
	{
		ArrayList<String[]> theRows = new ArrayList<String[]>();
		List<String> theLines;
		try
		{
			theLines = Files.readAllLines(DataFile(szFile).toPath(), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			return theRows;
		}
		boolean bIn = false;
		for (String szLine : theLines)
		{
			String sz = szLine.trim();
			if (sz.isEmpty() || sz.startsWith("#"))
				continue;
			if (sz.startsWith("[") && sz.endsWith("]"))
			{
				bIn = sz.substring(1, sz.length() - 1).trim().equalsIgnoreCase(szSection);
				continue;
			}
			if (bIn)
			{
				String[] theFields = sz.split(",", -1);
				for (int i = 0; i < theFields.length; i++)
					theFields[i] = theFields[i].trim();
				theRows.add(theFields);
			}
		}
		return theRows;
	}
}
