/*
 * Declares the classes menu binding's three views and the inflate and bind entry points. bind
 * always builds a ClassesMenuFragmentBindingImpl, which looks the views up under the root.
 */
package com.branelor.minidokaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.minidokaid.R;

/**
 * Classes menu (layout classes_menu_fragment): the user's classes, the ward and settings.
 */
public abstract class ClassesMenuFragmentBinding extends ViewDataBinding {
    public final ImageView settingsIcon;
    public final TextView wardName;
    public final RecyclerView classesList;


    protected ClassesMenuFragmentBinding(Object bindingComponent, View root, ImageView settingsIcon, TextView wardName, RecyclerView classesList) {
        // The final 0 is the count of observed local fields, so this binding watches no observable
        // data.
        super(bindingComponent, root, 0);
        this.settingsIcon = settingsIcon;
        this.wardName = wardName;
        this.classesList = classesList;
    }


    public static ClassesMenuFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent, so bind then looks the
        // ids up under the parent.
        return bind(inflater.inflate(R.layout.classes_menu_fragment, parent, attachToParent));
    }

    public static ClassesMenuFragmentBinding bind(View root) {
        return new ClassesMenuFragmentBindingImpl(null, root);
    }
}
