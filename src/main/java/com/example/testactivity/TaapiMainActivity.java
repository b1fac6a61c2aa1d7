package com.example.testactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The hidden test settings of taapi.xml (opened from the stock search with "01234567890"): it
 * gets the file's text as "path" and hands the edited text back as "result" (request 138 of
 * tdxMainActivity). Its one entry opens LogSetActivity with the log path of the file's Log element.
 */
public class TaapiMainActivity extends Activity
{
	/** The taapi.xml text as it came in. */
	public static String mPath = "";
	/** The taapi.xml text to hand back; LogSetActivity writes its edits here. */
	public static String mResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String szXml = getIntent().getStringExtra("path");
		mPath = (szXml == null) ? "" : szXml;
		if (savedInstanceState == null)
		{
			mResult = mPath;
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button logButton = new Button(this);
		logButton.setText("LOG设置");
		logButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(TaapiMainActivity.this, LogSetActivity.class);
				intent.putExtra("adr", LogPath(mResult));
				startActivity(intent);
			}
		});
		layout.addView(logButton);
		setContentView(layout);
	}

	/** The Path attribute of the first Log element, "" when there is none. */
	private static String LogPath(String szXml)
	{
		try
		{
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(szXml.getBytes("Unicode"))).getElementsByTagName("Log");
			if (list.getLength() > 0)
			{
				return ((Element) list.item(0)).getAttribute("Path");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void finish()
	{
		Intent data = new Intent();
		data.putExtra("result", mResult);
		setResult(RESULT_OK, data);
		super.finish();
	}
}
