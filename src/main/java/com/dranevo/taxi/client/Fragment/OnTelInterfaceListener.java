package com.dranevo.taxi.client.Fragment;

/**
 * isShowTel is true only when the phone-order layout is the one shown.
 * (Stands apart from CityCarFragment: MainActivity implements it while CityCarFragment implements MainActivity's
 * listeners, and javac refuses that cycle between nested types.)
 */
public interface OnTelInterfaceListener {
	void onTelInterface(boolean isShowTel);
}
