// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: the Unity engine is not part of this project,
// so the game's activity is a plain Activity with no Unity view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
