package reflect.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {

    /**
     * Creates a proxy instance that delegates to the provided handler.
     *
     * @param <T>   Type of interface to target.
     * @param type  Class specifying type of proxy.
     * @param delegate The handler to use.
     * @return A proxy wrapping the given handler, or null if the handler is null.
     */
    @Nullable
    public static <T> T createProxy(@NonNull final Class<T> type, @Nullable final InvocationHandler delegate) {
        // A null handler yields null rather than a proxy. type must be an interface, or
        // newProxyInstance throws IllegalArgumentException.
        return delegate == null ? null : type.cast(Proxy.newProxyInstance(
                ProxyFactory.class.getClassLoader(),
                new Class[]{type},
                delegate));
    }

    /**
     * Dynamic proxy implementation that proxies reflectively to the class of an underlying
     * delegate object.
     */
    @RequiresApi(19)
    public static final class ReflectiveInvocationHandler implements InvocationHandler {
        public final Object target;

        public ReflectiveInvocationHandler(@NonNull final Object target) {
            this.target = target;
        }

        /**
         * Needs API 19 because ReflectiveOperationException, caught below, first exists there.
         */
        @Override
        public final Object invoke(final Object proxy, final Method method, final Object[] args)
                throws Throwable {
            // Dispatch the calls to the loaded class by using reflection to pull up the class
            // at runtime, and load methods of the same type and call those.

            // Use the class loader of the delegate, rather than assume
            // the application's class loader will do.

            final ClassLoader targetClassLoader = target.getClass().getClassLoader();

            try {
                // Loading the class by name through the target's loader lets the target come from
                // a separate loader; initialize=true runs its static initializers.
                final Class<?> targetClass = Class.forName(method.getDeclaringClass().getName(),
                        true, targetClassLoader);

                // Only methods declared directly on that class are found, and parameter types must
                // be identical Class objects, or the lookup fails and is wrapped below.
                final Method targetMethod = targetClass.getDeclaredMethod(method.getName(),
                        method.getParameterTypes());

                return targetMethod.invoke(target, args);
            } catch (final InvocationTargetException ite) {
                // Rethrow the target's own exception so callers see what a direct call would
                // throw.
                throw ite.getTargetException();
            } catch (final ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
