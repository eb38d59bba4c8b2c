// Stand-in for the NIM UIKit (project fork, in-house http helpers): a request found no network.
package com.netease.nim.uikit.http.exception;

import java.io.IOException;

public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("no network");
    }
}
