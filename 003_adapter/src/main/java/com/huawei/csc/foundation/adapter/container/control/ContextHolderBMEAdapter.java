/*
 * Presents a CSC context holder through the BME IContextHolder interface by forwarding each call
 * unchanged to the wrapped holder. When the constructor receives null, a private no-op holder is
 * kept instead, so calls never hit a null reference: lookups return null or false and mutators do
 * nothing. The delegate is chosen once at construction and cannot be replaced afterwards.
 */
package com.huawei.csc.foundation.adapter.container.control;

import com.huawei.bme.container.control.IContextHolder;

import java.util.Map;

import org.springframework.context.ApplicationContext;

public class ContextHolderBMEAdapter implements IContextHolder {

    /**
     * Default delegate, replaced only when the constructor gets a non-null holder.
     */
    private com.huawei.csc.container.api.IContextHolder innerHolder = new InnerContextHolder();

    public ContextHolderBMEAdapter(com.huawei.csc.container.api.IContextHolder contextHolder) {

        // A null argument keeps the no-op holder, so getBean("x") then returns null and
        // containsBean("x") returns false instead of throwing.
        if (contextHolder != null) {
            innerHolder = contextHolder;
        }
    }

    public Object getBean(String beanName) {

        return innerHolder.getBean(beanName);
    }

    public boolean containsBean(String beanName) {

        return innerHolder.containsBean(beanName);
    }

    public Object getService(String servicename) {

        return innerHolder.getService(servicename);
    }

    public Object getOsgiService(String servicename) {

        return innerHolder.getOsgiService(servicename);
    }

    public void clearCtx() {

        innerHolder.clearCtx();
    }

    public void clearCtx(ApplicationContext ctx) {

        innerHolder.clearCtx(ctx);
    }

    public void setContext(ApplicationContext ctx) {

        innerHolder.setContext(ctx);
    }

    public void putService(String serviceName, Object service) {

        innerHolder.putService(serviceName, service);
    }

    public void setOsgiServices(Map<String, Object> osgiServices) {

        innerHolder.setOsgiServices(osgiServices);
    }

    public void removeService(String serviceName) {

        innerHolder.removeService(serviceName);
    }

    public ApplicationContext getContext() {

        return innerHolder.getContext();
    }

    public boolean isSingleton(String beanId) {

        return innerHolder.isSingleton(beanId);
    }

    public <T> Map<String, T> getBeansOfType(Class<T> clazz) {

        return innerHolder.getBeansOfType(clazz);
    }

	/**
	 * The raw Class is passed through; with the no-op holder the result is null, not an empty
	 * array.
	 */
	public String[] getBeanNamesForType(Class clazz) {
		 return innerHolder.getBeanNamesForType(clazz);
	}


	/**
	 * Fallback used when no real CSC holder is supplied: every query reports nothing found and
	 * every clear, set, put and remove call is ignored, so state written through the adapter is
	 * not kept.
	 */
	private static class InnerContextHolder implements
            com.huawei.csc.container.api.IContextHolder {
        public Object getBean(String beanName) {

            return null;
        }

        public boolean containsBean(String beanName) {

            return false;
        }

        public Object getService(String servicename) {

            return null;
        }

        public Object getOsgiService(String servicename) {

            return null;
        }

        public void clearCtx() {

        }

        public void clearCtx(ApplicationContext ctx) {

        }

        public void setContext(ApplicationContext context) {

        }

        public void putService(String serviceName, Object service) {

        }

        public void setOsgiServices(Map<String, Object> osgiServices) {

        }

        public void removeService(String serviceName) {

        }

        public ApplicationContext getContext() {

            return null;
        }

        public boolean isSingleton(String beanId) {

            return false;
        }

        /**
         * Returns null rather than an empty map, so callers iterating the result must check for
         * null when the adapter was built without a holder.
         */
        public <T> Map<String, T> getBeansOfType(Class<T> clazz) {

            return null;
        }

		public String[] getBeanNamesForType(Class<?> clazz) {
			return null;
		}
    }
}
