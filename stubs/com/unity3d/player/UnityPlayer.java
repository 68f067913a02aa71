// Stand-in for Unity's com.unity3d.player.UnityPlayer: the Unity engine is not part of this project.
// UnitySendMessage prints the game object, its method and the message on standard output, one line each.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
