/*
 * Empty ViewModel with no state or methods.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.ViewModel;

public class TransmitterInfoViewModel extends ViewModel {



}
