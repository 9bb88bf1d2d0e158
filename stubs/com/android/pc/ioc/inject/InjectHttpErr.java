// Stand-in for the outside IoC library: see Ioc and CloudUtils.
package com.android.pc.ioc.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InjectHttpErr {
}
