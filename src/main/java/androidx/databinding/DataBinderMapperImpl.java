package androidx.databinding;

import android.view.View;

/**
 * Written by hand in place of the data binding compiler's output: finds the binding of a layout by
 * its name, so fragment_about gives bg.belrozo.android.databinding.FragmentAboutBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        StringBuilder className = new StringBuilder("bg.belrozo.android.databinding.");
        for (String word : view.getResources().getResourceEntryName(layoutId).split("_")) {
            className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(className.append("Binding").toString())
                    .getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for " + className, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of the app has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
