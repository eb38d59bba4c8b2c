// Stand-in for the NIM UIKit (project fork, in-house http helpers): the UIKit's requests go to the same
// backend as the app's, so its environment is the app library's one of the same name.
package com.netease.nim.uikit.http.environment;

import retrofit2.Retrofit;

public class EnvironmentCreator {

    public interface Environment {
        Retrofit createRetrofit();
    }

    /** @param environment debug/test/release */
    public static Environment create(final String environment) {
        return new Environment() {
            @Override
            public Retrofit createRetrofit() {
                return cn.sylarel.lib.base.http.environment.EnvironmentCreator.create(environment).createRetrofit();
            }
        };
    }
}
