package com.gallenor.resources.packages.plans;

/**
 * The settings of Rock Hero 2 ("SettingsPackage") read what the first flavour's do.
 */
public class SettingsPlan extends com.gallenor.content.packages.plans.SettingsPlan {
}
