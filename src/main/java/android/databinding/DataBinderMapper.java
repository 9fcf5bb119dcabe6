package android.databinding;

import android.view.View;

import com.cynefen.R;
import com.cynefen.databinding.ActivityJobBinding;
import com.cynefen.databinding.FragmentLoginBinding;

/**
 * The app's layout → binding class map that DataBindingUtil asks (the data binding compiler writes this
 * per app): the two layouts in binding form, fragment_login and activity_job.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_login) {
            return FragmentLoginBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_job) {
            return ActivityJobBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if ("layout/fragment_login_0".equals(tag)) {
            return R.layout.fragment_login;
        }
        if ("layout/activity_job_0".equals(tag)) {
            return R.layout.activity_job;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
