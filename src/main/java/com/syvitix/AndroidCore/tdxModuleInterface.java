/*
 * The contract for a pluggable module: init and exit with a Context, string queries, and
 * string-named actions whose code and info go back through tdxActionResultListener.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public interface tdxModuleInterface  {

        public void tdxModuleInit(Context context1);
        public void tdxModuleExit(Context context);
        public String QueryModuleInfo(String strInfoKey, String strInfoParam);

        public String SetModuleActions(String strAction, String strActionParam,
                                       tdxActionResultListener listener);

        public interface tdxActionResultListener
        {
            void actionResult(String strAction, String strResultCode, String strResultInfo);
        }
}
