package com.talvetor.palmHospital.navigation.entry;

/**
 * Told by FragmentTabHelper after it has shown the fragment of the tab that became current.
 */
public interface TabSwitchListener {

	void onTabChanged(String tabId);
}
