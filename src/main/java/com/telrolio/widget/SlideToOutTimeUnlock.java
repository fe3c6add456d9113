/*
 * Callbacks for a slider's failure, success or timeout, each given its dialog.
 */
package com.telrolio.widget;

import android.app.Dialog;

public interface SlideToOutTimeUnlock {

     void sliderFail(Dialog dialog);

      void sliderSuccess(Dialog dialog);

      void sliderOutTime(Dialog dialog);
}
