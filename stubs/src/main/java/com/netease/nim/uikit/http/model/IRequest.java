// Stand-in for the NIM UIKit (project fork, in-house http helpers): marks a request body object.
package com.netease.nim.uikit.http.model;

public interface IRequest {
}
