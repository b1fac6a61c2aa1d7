package softKeyboard;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window the app keyboard shows in. It does not take focus (focusable false), so the
 * edit field keeps it and its cursor while keys are typed.
 */
public class tdxBoardWindow extends PopupWindow
{
	public tdxBoardWindow(View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
	}
}
