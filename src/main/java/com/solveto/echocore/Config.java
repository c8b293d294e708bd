/*
 * Builds the mod's common Forge config: one static block runs the builder over Common, whose
 * constructor declares every setting under the "global_settings" section, and keeps both the
 * filled Common holder and the finished spec. EchoCore registers COMMON_SPEC, and other code reads
 * the values through COMMON. Every setting is marked worldRestart, so a changed value applies only
 * after the world is reloaded.
 */
package com.solveto.echocore;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class Config {
    public static final Common COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        // configure calls the Common constructor with the builder and returns that instance paired
        // with the finished spec, so both fields come from one pass and stay in step.
        Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = specPair.getLeft();
        COMMON_SPEC = specPair.getRight();
    }

    /**
     * Each constant carries a readable label returned by getDisplayName, kept apart from the
     * constant's own name.
     */
    public enum ShrineShape {
        BOX("Box"),
        SPHERICAL("Spherical");

        private final String displayName;

        ShrineShape(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
    /**
     * The labels here come from getDisplayName; name() still gives the plain identifier, such as
     * AUTO_EXTEND.
     */
    public enum RangeSystemType {
        RELICS("Relics"),
        AUTO_EXTEND("Auto-extend on player build"),
        MANUAL("Manual");

        private final String displayName;

        RangeSystemType(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }


    public static class Common {
        public final ForgeConfigSpec.BooleanValue realisticMode;
        public final ForgeConfigSpec.BooleanValue debug;
        public final ForgeConfigSpec.DoubleValue buildSpeed;
        public final ForgeConfigSpec.DoubleValue scanSpeed;



        public final ForgeConfigSpec.IntValue maxNorth;
        public final ForgeConfigSpec.IntValue maxSouth;
        public final ForgeConfigSpec.IntValue maxEast;
        public final ForgeConfigSpec.IntValue maxWest;
        public final ForgeConfigSpec.IntValue maxUp;
        public final ForgeConfigSpec.IntValue maxDown;

        public Common(ForgeConfigSpec.Builder builder) {
            // push opens the "global_settings" section and the pop at the end closes it, so every
            // key below sits inside that section; the two calls must stay paired.
            builder.push("global_settings");

            realisticMode = builder.comment("============================================\n Use blocks in chests to rebuild the protected area")
                    .worldRestart()
                    .define("Realistic", true);

            debug = builder.comment("============================================\n Allow or disallow shrines color customization")
                    .worldRestart()
                    .define("Debug", false);

            // Accepts 0.0 to 100.0 with a default of 1.0, and scanSpeed below uses the same range
            // and default.
            buildSpeed = builder.comment("============================================\n Build speed between 0.0 and 100.0")
                    .worldRestart()
                    .defineInRange("BuildSpeed", 1.0, 0.0, 100.0);

            scanSpeed = builder.comment("============================================\n Scan speed between 0.0 and 100.0")
                    .worldRestart()
                    .defineInRange("ScanSpeed", 1.0, 0.0, 100.0);



            // Each of the six distance limits accepts 16 to 128 and defaults to the top of that
            // range, 128; the keys must appear in the file exactly as written here, including
            // "MaxUP".
            maxNorth = builder.comment("============================================\n Maximum distance from the core to its north side")
                    .worldRestart()
                    .defineInRange("MaxNorth", 128, 16, 128);

            maxSouth = builder.comment("============================================\n Maximum distance from the core to its south side")
                    .worldRestart()
                    .defineInRange("MaxSouth", 128, 16, 128);

            maxEast = builder.comment("============================================\n Maximum distance from the core to its east side")
                    .worldRestart()
                    .defineInRange("MaxEast", 128, 16, 128);

            maxWest = builder.comment("============================================\n Maximum distance from the core to its west side")
                    .worldRestart()
                    .defineInRange("MaxWest", 128, 16, 128);

            maxUp = builder.comment("============================================\n Maximum distance from the core to its up side")
                    .worldRestart()
                    .defineInRange("MaxUP", 128, 16, 128);

            maxDown = builder.comment("============================================\n Maximum distance from the core to its down side")
                    .worldRestart()
                    .defineInRange("MaxDown", 128, 16, 128);

            // Closes the section opened by push; any setting declared after this line would sit
            // outside "global_settings".
            builder.pop();
        }
    }
}
