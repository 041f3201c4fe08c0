/**
 * Stand-in for DSBridge's DWebView (this project's own small replacement, not the real library): a
 * WebView whose added objects' @JavascriptInterface methods taking one Object are callable from
 * the page through the "_dsbridge" object's call("ns.method", argJson) ("method" alone for a null
 * namespace).
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /** The one object the page sees; public so that tests can call it. */
    public final class Bridge {
        /** Returns the called method's result as text: "" for void or an unknown method. */
        @JavascriptInterface
        public String call(String method, String argJson) throws ReflectiveOperationException {
            int dot = method.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
            if (target == null) {
                return "";
            }
            Method m;
            try {
                m = target.getClass().getMethod(method.substring(dot + 1), Object.class);
            } catch (NoSuchMethodException e) {
                return "";
            }
            if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                return "";
            }
            Object arg;
            try {
                arg = new JSONObject(argJson);
            } catch (JSONException e) {
                arg = argJson;
            }
            Object result = m.invoke(target, arg);
            return result == null ? "" : result.toString();
        }
    }
}
