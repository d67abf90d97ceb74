package fly.fish.aidl;

/**
 * Stand-in for the ASDK channel SDK's launch callback (see OutFace).
 */
public interface CallBackListener {
	void callback(int code, boolean sdkHasExitBox);
}
