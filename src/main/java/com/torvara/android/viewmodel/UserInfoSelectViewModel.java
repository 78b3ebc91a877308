/*
 * Empty AndroidViewModel that only passes the Application to its superclass and holds no state.
 */
package com.torvara.android.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;

public class UserInfoSelectViewModel extends AndroidViewModel {

    public UserInfoSelectViewModel(Application application) {
        super(application);
    }
}
