/*
 * Holds public, mutable references to Android views and has no constructor or methods. Every field
 * starts null and is filled and read only by code that uses the holder. The fields cover many
 * widget types under generic numbered names, so which ones are set depends on the caller's layout.
 */
package com.fenrinor.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ViewHolder {
    /**
     * Nothing checks that a field was assigned before it is used, so reading one that the caller
     * did not set gives null.
     */
    public FrameLayout frla1;
    public FrameLayout frla2;
    public RelativeLayout rela1;
    public RelativeLayout rela2;
    public ViewPager vp1;
    public EditText et1;
    public EditText et2;
    public EditText et3;
    public EditText et4;
    public EditText et5;
    public EditText et6;
    public Button btn1;
    public Button btn2;
    public Button btn3;
    public Button btn4;
    public View view1;
    public View line1;
    public View line2;
    public ImageView iv1;
    public LinearLayout linear1;
    public LinearLayout linear2;
    public LinearLayout linear3;
    public LinearLayout linear4;
    /**
     * text1 through text12 are separate fields rather than an array, so they cannot be looped over
     * by index.
     */
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;
    public TextView text9;
    public TextView text10;
    public TextView text11;
    public TextView text12;
    public GridView gridView;
    public RadioButton rb1;
    public CheckBox checkBox1;
    public ProgressBar pb1;
    public TableRow tr1;
    public ListView listView1;
    public ImageView iv2;
    public ImageView iv3;
    public ImageView iv4;
    public ImageView iv5;
    public CheckedTextView checkedTextView1;
    public RatingBar rateBar;
    public ImageView ivShare;
}
