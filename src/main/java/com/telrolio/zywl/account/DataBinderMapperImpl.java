/*
 * Maps this module's layouts and view tags to their data-binding classes, and maps binding
 * variable ids back to names. A static table turns each of nine layout resource ids into a local
 * constant from 1 to 9. getDataBinder switches on that constant, checks the root view's tag string
 * and builds the matching binding, or throws. getLayoutId goes the other way, from tag string to
 * layout resource id. collectDependencies returns the mappers of three other libraries alongside
 * this one.
 */
package com.telrolio.zywl.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.account.databinding.ActivityAccountManageBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityBindAccountBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityDeactivateAccountBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityForgetPasswordBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityInputCodeBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityLoginPasswordBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityLoginPhoneBindingImpl;
import com.telrolio.zywl.account.databinding.ActivityRegisterBindingImpl;
import com.telrolio.zywl.account.databinding.FragmentAccountSelectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYACCOUNTMANAGE = 1;

  private static final int LAYOUT_ACTIVITYBINDACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYDEACTIVATEACCOUNT = 3;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYINPUTCODE = 5;

  private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYLOGINPHONE = 7;

  private static final int LAYOUT_ACTIVITYREGISTER = 8;

  private static final int LAYOUT_FRAGMENTACCOUNTSELECT = 9;

  /**
   * Capacity 9 is one slot per bound layout; a layout left out of this table, such as
   * item_account_select, finds no binding here and gets null from getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manage, LAYOUT_ACTIVITYACCOUNTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_account, LAYOUT_ACTIVITYBINDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deactivate_account, LAYOUT_ACTIVITYDEACTIVATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_code, LAYOUT_ACTIVITYINPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_phone, LAYOUT_ACTIVITYLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_select, LAYOUT_FRAGMENTACCOUNTSELECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_register looks up to 8 and reaches the
    // LAYOUT_ACTIVITYREGISTER case, while an unknown id looks up to 0 and skips straight to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view with no tag at all fails here with RuntimeException; a tag that is present but
        // wrong fails inside the matching case with IllegalArgumentException instead.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout's name with a "_0" suffix, and that string
      // must equal the key used for the same layout in InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTMANAGE: {
          if ("layout/activity_account_manage_0".equals(tag)) {
            return new ActivityAccountManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDACCOUNT: {
          if ("layout/activity_bind_account_0".equals(tag)) {
            return new ActivityBindAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEACTIVATEACCOUNT: {
          if ("layout/activity_deactivate_account_0".equals(tag)) {
            return new ActivityDeactivateAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deactivate_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTCODE: {
          if ("layout/activity_input_code_0".equals(tag)) {
            return new ActivityInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPASSWORD: {
          if ("layout/activity_login_password_0".equals(tag)) {
            return new ActivityLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPHONE: {
          if ("layout/activity_login_phone_0".equals(tag)) {
            return new ActivityLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSELECT: {
          if ("layout/fragment_account_select_0".equals(tag)) {
            return new FragmentAccountSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_select is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // above either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // being read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a known layout whose first view has a tag still ends in null; only an
      // untagged first view changes the outcome, by throwing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_login_phone_0" yields R.layout.activity_login_phone; a missing
    // key yields null, which is turned into 0 here rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in InnerBrLookup come back as null, since SparseArray.get returns null for a missing
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.telrolio.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its table is filled in a static initializer, which runs on the class's first use, so
   * convertBrIdToString is the first thing to trigger it. Capacity 2 is only a starting size, and
   * SparseArray grows to hold the third entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys 0 and 1 are literals matching BR._all and BR.click, while key 2 is read from BR.vm,
      // so changing the values in BR changes only the last entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(BR.vm, "vm");
    }
  }

  /**
   * Reverses the tag check in getDataBinder: each key is the one tag that its layout's case
   * accepts, and each value is the layout's resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_account_manage_0", com.telrolio.zywl.account.R.layout.activity_account_manage);
      sKeys.put("layout/activity_bind_account_0", com.telrolio.zywl.account.R.layout.activity_bind_account);
      sKeys.put("layout/activity_deactivate_account_0", com.telrolio.zywl.account.R.layout.activity_deactivate_account);
      sKeys.put("layout/activity_forget_password_0", com.telrolio.zywl.account.R.layout.activity_forget_password);
      sKeys.put("layout/activity_input_code_0", com.telrolio.zywl.account.R.layout.activity_input_code);
      sKeys.put("layout/activity_login_password_0", com.telrolio.zywl.account.R.layout.activity_login_password);
      sKeys.put("layout/activity_login_phone_0", com.telrolio.zywl.account.R.layout.activity_login_phone);
      sKeys.put("layout/activity_register_0", com.telrolio.zywl.account.R.layout.activity_register);
      sKeys.put("layout/fragment_account_select_0", com.telrolio.zywl.account.R.layout.fragment_account_select);
    }
  }
}
