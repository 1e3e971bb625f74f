/*
 * Scans a package for classes annotated with Service and creates one instance of each through its
 * no-argument constructor. RequestAnnotationParse then records that instance's handler methods in
 * a shared map from name to MethodInstance. The map and the instance list are filled once, in the
 * constructor, and are only read afterwards: by getHandler for direct lookup and by post for
 * dispatch by name.
 */
package com.evdevel.refect;

import com.evdevel.anotation.Service;
import com.evdevel.anotation.parse.RequestAnnotationParse;
import com.evdevel.refect.utils.ClassFind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceRefect {

    private Map<String, MethodInstance> map;
    private List<Object> services;

    /**
     * Any scanning or instantiation error propagates out of the constructor, so no half-built
     * registry is returned.
     */
    public ServiceRefect(String scanpack) throws Exception {
        map = new HashMap<String, MethodInstance>();
        services = new ArrayList<Object>();

        Set<Class<?>> classes = ClassFind.getClasses(scanpack);

        for (Class<?> clazz : classes) {
            Service service = clazz.getAnnotation(Service.class);
            if (null != service) {
                //创建实例
                Object target = clazz.newInstance();
                //分析并获得真实的方法
                RequestAnnotationParse requestAnnotation = new RequestAnnotationParse();
                //解析方法
                requestAnnotation.parseMethod(clazz, target, map);
                //存入集合
                services.add(target);

            }
        }
    }

    /**
     * 获取所有添加了@Service的类的实例
     *
     * @return
     */
    public List<Object> getServices() {
        return services;
    }

    /**
     * 通过id获取处理器的MethodInstance实例.
     *
     * @param name
     * @return
     */
    public MethodInstance getHandler(String name) {
        // Returns null for a name that no Service method registered.
        return map.get(name);
    }

    /**
     * 触发监听者
     *
     * @param name
     * @param args
     */
    public void post(String name, Object... args) {
        // An unknown name is only logged to standard error, and exceptions from the invoked
        // handler are printed rather than rethrown, so callers get no signal of either case.
        try {
            MethodInstance instance = map.get(name);
            if (null == instance) {
                System.err.println("not request regist by name :" + name);
            } else
                //反射调用方法
                instance.invoke(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
