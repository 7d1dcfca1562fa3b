/*
 * Fills six view fields of a SetBabyInfoActivity from the views found by id in the source, and
 * clears them again on unbind. bind must run before the activity reads these fields, and the
 * activity's onDestroy calls ButterKnife.unbind, which reaches unbind here.
 */
package app.zalletix.view.babyarchives;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.ClearEditText;

public class SetBabyInfoActivity$$ViewBinder<T extends SetBabyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up a required view by id and casts it to the field's declared type.
    // The quoted text names the field in the error raised when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_hit, "field 'tvHit'");
    target.tvHit = finder.castView(view, R.id.tv_hit, "field 'tvHit'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the destroyed activity no longer holds its views. Any use of
    // these fields after this would throw NullPointerException.
    target.toolbar = null;
    target.tvHit = null;
    target.edtName = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvSave = null;
  }
}
