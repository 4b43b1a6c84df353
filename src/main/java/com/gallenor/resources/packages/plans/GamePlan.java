package com.gallenor.resources.packages.plans;

/**
 * The game screen of Rock Hero 2 ("GamePackage") reads what the first flavour's does.
 */
public class GamePlan extends com.gallenor.content.packages.plans.GamePlan {
}
