/*
 * Contract for filling in an object's dependencies from outside it.
 */
package com.seltania.utils;

public interface InjectorInterface {
    void inject(Object object);
}
