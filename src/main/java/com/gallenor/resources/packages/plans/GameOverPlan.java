package com.gallenor.resources.packages.plans;

/**
 * The game over screen of Rock Hero 2 ("GameOverPackage") reads what the first flavour's does.
 */
public class GameOverPlan extends com.gallenor.content.packages.plans.GameOverPlan {
}
