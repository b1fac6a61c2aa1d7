package com.syvitix.DialogView;

import android.content.Context;

import com.syvitix.FrameCfg.tdxSkinMan;

import java.util.ArrayList;

/**
 * Skin setting: the skins of the frame config, the current one marked. Choosing one applies it
 * (App.SetTdxSdkSkin) and reports it like any single choice.
 */
public class SetSkinDialog extends SingleSelDialog
{
	public SetSkinDialog(Context context)
	{
		super(context);
	}

	@Override
	protected ArrayList<String> GetRows()
	{
		ArrayList<String> list = new ArrayList<String>();
		tdxSkinMan theSkinMan = myApp.GetTdxFrameV3() != null ? myApp.GetTdxFrameV3().GetTdxSkinMan() : null;
		if (theSkinMan == null)
			return list;
		tdxSkinMan.tdxSkinInfo theCurSkin = theSkinMan.GetCurSkinInfo();
		for (int i = 0; i < theSkinMan.GetSkinInfoNum(); i++)
		{
			tdxSkinMan.tdxSkinInfo theSkin = theSkinMan.GetSkinInfoByIndex(i);
			list.add(theSkin.GetSkinName());
			if (theCurSkin != null && theCurSkin.GetSkinDir().equals(theSkin.GetSkinDir()))
				mDefaultChoice = i;
		}
		return list;
	}

	@Override
	protected void OnChoose(int position)
	{
		tdxSkinMan.tdxSkinInfo theSkin = myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoByIndex(position);
		if (theSkin != null)
			myApp.SetTdxSdkSkin(theSkin.GetSkinDir());
		super.OnChoose(position);
	}
}
