/*
 * At class load the static blocks fill two tables: one from layout resource id to a numeric index,
 * and one from root tag string to layout id. getDataBinder turns a layout id into its index,
 * requires the root view to carry a tag, and picks the binding class for that index. getLayoutId
 * does the reverse lookup from a tag. The index values matter only as switch labels, so each index
 * must be unique and match its case.
 */
package com.branelor.minidokaid;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

/**
 * Maps the app module's data-bound layout ids and their root view tags to the binding classes that
 * wrap them, in the same form as com.branelor.chat.ui.DataBinderMapperImpl. A layout is added in
 * three places: layoutIds (layout id to index), a case in getDataBinder, and TagLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Created with capacity 0 and grown by the puts below. SparseIntArray.get returns 0 for an id
     * that was never put, so an index must be above 0 to count as mapped.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    // auth and menus (indexes 601-699)
    static {
        // Reading TagLookup.tagToLayoutId here loads TagLookup first, so its map exists before
        // these puts.
        layoutIds.put(R.layout.terms_of_use_fragment, 601);
        TagLookup.tagToLayoutId.put("layout/terms_of_use_fragment_0", R.layout.terms_of_use_fragment);
        layoutIds.put(R.layout.login_fragment, 602);
        TagLookup.tagToLayoutId.put("layout/login_fragment_0", R.layout.login_fragment);
        layoutIds.put(R.layout.class_section_menu_fragment, 603);
        TagLookup.tagToLayoutId.put("layout/class_section_menu_fragment_0", R.layout.class_section_menu_fragment);
        layoutIds.put(R.layout.classes_menu_fragment, 604);
        TagLookup.tagToLayoutId.put("layout/classes_menu_fragment_0", R.layout.classes_menu_fragment);
        layoutIds.put(R.layout.fragment_schools_menu, 605);
        TagLookup.tagToLayoutId.put("layout/fragment_schools_menu_0", R.layout.fragment_schools_menu);
        layoutIds.put(R.layout.sections_menu_fragment, 606);
        TagLookup.tagToLayoutId.put("layout/sections_menu_fragment_0", R.layout.sections_menu_fragment);
        layoutIds.put(R.layout.sections_menu_item, 607);
        TagLookup.tagToLayoutId.put("layout/sections_menu_item_0", R.layout.sections_menu_item);
        layoutIds.put(R.layout.settings_fragment, 608);
        TagLookup.tagToLayoutId.put("layout/settings_fragment_0", R.layout.settings_fragment);
    }

    // the main screen (index 901)
    static {
        // Static blocks run in text order, so this block runs between the other two; since no keys
        // are shared, the order does not change the tables.
        layoutIds.put(R.layout.main_activity, 901);
        TagLookup.tagToLayoutId.put("layout/main_activity_0", R.layout.main_activity);
    }

    // events, dining and staff (indexes 801-849)
    static {
        layoutIds.put(R.layout.dining_fragment, 801);
        TagLookup.tagToLayoutId.put("layout/dining_fragment_0", R.layout.dining_fragment);
        layoutIds.put(R.layout.events_fragment, 802);
        TagLookup.tagToLayoutId.put("layout/events_fragment_0", R.layout.events_fragment);
        layoutIds.put(R.layout.staff_fragment, 803);
        TagLookup.tagToLayoutId.put("layout/staff_fragment_0", R.layout.staff_fragment);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, login_fragment maps to 602, while a layout that was never put gives 0 and
        // so null, and the caller gets no binding from this mapper.
        int index = layoutIds.get(layoutId);
        if (index <= 0) {
            return null;
        }
        // Only the tag's presence is checked here; its value is not compared with the layout.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (index) {
            // auth and menus
            case 601:
                return new com.branelor.minidokaid.databinding.TermsOfUseBindingImpl(bindingComponent, view);
            case 602:
                return new auth.LoginBindingImpl(bindingComponent, view);
            case 603:
                return new sectionmenubinding.ClassSectionMenuFragmentBindingImpl(bindingComponent, view);
            case 604:
                return new com.branelor.minidokaid.databinding.ClassesMenuFragmentBindingImpl(bindingComponent, view);
            case 605:
                return new d4.FragmentSchoolsMenuBindingImpl(bindingComponent, view);
            case 606:
                return new d4.SectionsMenuBindingImpl(bindingComponent, view);
            case 607:
                return new databinding.SectionsMenuItemBindingImpl(bindingComponent, view);
            case 608:
                return new app.databinding.ContentBindingImpl(bindingComponent, view);
            // events, dining and staff
            case 801:
                return new diningbinding.DiningBindingImpl(bindingComponent, view);
            case 802:
                return new eventsbinding.EventsBindingImpl(bindingComponent, view);
            case 803:
                return new staffdatabinding.EventsBindingImpl(bindingComponent, view);
            // the main screen
            case 901:
                return new databinding.MainActivityBindingImpl(bindingComponent, view);
            // An index put in layoutIds with no case here also yields null.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // With several root views this mapper builds nothing. It returns null for no views, an
        // unmapped layout or a tagged first view, and throws only when a mapped layout's first
        // view has no tag.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // For example, "layout/main_activity_0" gives R.layout.main_activity, and an unknown tag
        // gives 0, the same as a null tag.
        Integer num = TagLookup.tagToLayoutId.get(tag);
        return num == null ? 0 : num.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id, so this mapper knows no binding variable names.
        return null;
    }

    // Maps layout tags ("layout/<name>_0") to their layout resource ids.
    public static final class TagLookup {
        /**
         * Filled by the outer class's static blocks, one entry per registered layout.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>();
    }
}
