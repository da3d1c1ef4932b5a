/*
 * The same screen as CanceledActivity, listing the launching intent's extras under its own
 * activity name.
 */
package org.cocos2dx.NautilusCricket2014;

public class SuccessActivity extends CanceledActivity {
}
