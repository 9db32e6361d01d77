/*
 * Menu item that inflates main_menu into itself and sets its label and icon from the MainMenu
 * styleable attributes. Only the attribute constructor calls init, so a MainMenu built with only a
 * Context has no inflated children.
 */
package com.telnovan.pda.bus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

public class MainMenu extends LinearLayout {

    private View view;
    private ImageView ivMenu;
    private TextView tvMenu;

    public MainMenu(Context context) {
        super(context);
    }

    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.main_menu, this, true);
        tvMenu = view.findViewById(R.id.tv_menu);
        ivMenu = view.findViewById(R.id.iv_menu);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainMenu);

        // 获取自定义属性
        String name = typedArray.getString(1);
        // Styleable index 0 is read as the icon and index 1 as the label. The fallback 10000 is
        // passed to setImageResource when the icon attribute is absent.
        int imageId = typedArray.getResourceId(0, 10000);

        // 为控件赋值
        tvMenu.setText(name);
        ivMenu.setImageResource(imageId);

        // 回收资源
        typedArray.recycle();
    }
}
