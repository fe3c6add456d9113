/*
 * Stand-in for the app-level mapper that the data binding compiler writes into androidx.databinding:
 * it joins the app module's mapper (com.telrolio.zywl.alarm.DataBinderMapperImpl) with the mappers
 * that one names in collectDependencies.
 *
 * The alarm mapper names com.telrolio.ebell.DataBinderMapperImpl, which comes in with the screens
 * (issues 11 to 19); until then the alarm mapper is not in the build, and the alarm module's own
 * bindings are found by the binding compiler's naming rule: the root tag "layout/<name>_0" of a
 * layout in that module gives com.telrolio.zywl.alarm.databinding.<Name>BindingImpl.
 */
package androidx.databinding;

import android.view.View;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP_MAPPER = "com.telrolio.zywl.alarm.DataBinderMapperImpl";
    private static final String APP_PACKAGE = "com.telrolio.zywl.alarm";

    DataBinderMapperImpl() {
        DataBinderMapper appMapper;
        try {
            appMapper = (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            appMapper = new ByName();
        }
        addMapper(appMapper);
    }

    /** The alarm module's bindings by name, while its mapper is out of the build. */
    private static class ByName extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
            Object tag = view.getTag();
            if (!(tag instanceof String) || getLayoutId((String) tag) != layoutId || layoutId == 0) {
                return null;
            }
            String name = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
            StringBuilder className = new StringBuilder(APP_PACKAGE + ".databinding.");
            for (String part : name.split("_")) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            try {
                return (ViewDataBinding) Class.forName(className + "BindingImpl")
                        .getConstructor(DataBindingComponent.class, View.class).newInstance(bindingComponent, view);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            if (!tag.startsWith("layout/") || !tag.endsWith("_0")) {
                return 0;
            }
            String name = tag.substring("layout/".length(), tag.length() - 2);
            try {
                return Class.forName(APP_PACKAGE + ".R$layout").getField(name).getInt(null);
            } catch (ReflectiveOperationException e) {
                return 0;
            }
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
