/*
 * Fills the four view fields of a ReceiverDetailAdapter row holder by resource ID and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class by its name and
 * runs the constructor. The IDs and field names here must therefore stay in step with the holder's
 * @BindView annotations.
 */
package com.zalrania.mpay.adapter.pmt;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrania.mpay.R;

public class ReceiverDetailAdapter$ReceiverDetailViewHolder_ViewBinding implements Unbinder {
  private ReceiverDetailAdapter.ReceiverDetailViewHolder target;

  @UiThread
  public ReceiverDetailAdapter$ReceiverDetailViewHolder_ViewBinding(
      ReceiverDetailAdapter.ReceiverDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the ID is absent
    // from the row or the view has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.layout_pmt_receiver_item_tv_receiver_name_value, "field 'tvName'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.layout_pmt_receiver_item_tv_mobile_number_value, "field 'tvMobileNo'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.layout_pmt_receiver_item_tv_city_value, "field 'tvEmail'", TextView.class);
    target.rbReceiverDetail = Utils.findRequiredViewAsType(source, R.id.fragment_layout_pmt_receiver_item_rb_select, "field 'rbReceiverDetail'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverDetailAdapter.ReceiverDetailViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobileNo = null;
    target.tvEmail = null;
    target.rbReceiverDetail = null;
  }
}
