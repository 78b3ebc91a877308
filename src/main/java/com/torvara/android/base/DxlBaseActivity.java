package com.torvara.android.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 描述：父类Activity封装
 */
public abstract class DxlBaseActivity extends AppCompatActivity {
}
