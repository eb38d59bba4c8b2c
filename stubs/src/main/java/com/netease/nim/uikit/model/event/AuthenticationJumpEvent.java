// Stand-in for the NIM UIKit (project fork): posted when the chat screen's certification prompt is tapped.
package com.netease.nim.uikit.model.event;

public class AuthenticationJumpEvent {
}
