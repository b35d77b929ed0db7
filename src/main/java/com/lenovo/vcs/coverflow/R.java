package com.lenovo.vcs.coverflow;

public final class R {
    public static final class attr {
        public static final int adjustPositionMultiplier = 0x7f010006;
        public static final int adjustPositionThreshold = 0x7f010005;
        public static final int alignAnimationTime = 0x7f01000f;
        public static final int circlePathRadius = 0x7f010009;
        public static final int circlePathRadiusInMatrixSpace = 0x7f01000a;
        public static final int coverHeight = 0x7f010001;
        public static final int coverWidth = 0x7f010000;
        public static final int deviceSpecificPixelSize = 0x7f010017;
        public static final int gridMode = 0x7f010016;
        public static final int maxRotationAngle = 0x7f010007;
        public static final int maxScaleFactor = 0x7f010008;
        public static final int reflectionBackroundColor = 0x7f010014;
        public static final int reflectionGap = 0x7f01000c;
        public static final int reflectionHeight = 0x7f01000b;
        public static final int reflectionOpacity = 0x7f01000d;
        public static final int rotationThreshold = 0x7f010003;
        public static final int scalingThreshold = 0x7f010004;
        public static final int shouldRepeat = 0x7f010015;
        public static final int spacing = 0x7f010002;
        public static final int tunningWidgetSize = 0x7f01000e;
        public static final int verticalPaddingBottom = 0x7f010011;
        public static final int verticalPaddingLeft = 0x7f010012;
        public static final int verticalPaddingRight = 0x7f010013;
        public static final int verticalPaddingTop = 0x7f010010;
    }
    public static final class color {
        public static final int article_title = 0x7f07000a;
        public static final int articlecolor = 0x7f070009;
        public static final int black = 0x7f070004;
        public static final int blue = 0x7f070006;
        public static final int blue_complete = 0x7f070014;
        public static final int blue_normal = 0x7f07000e;
        public static final int blue_pressed = 0x7f07000d;
        public static final int blueback = 0x7f070008;
        public static final int cachecolor = 0x7f07000b;
        public static final int date_color = 0x7f070003;
        public static final int gold = 0x7f070007;
        public static final int gray = 0x7f070005;
        public static final int green_complete = 0x7f07000f;
        public static final int green_normal = 0x7f070012;
        public static final int green_pressed = 0x7f070013;
        public static final int holo_blue_bright = 0x7f070016;
        public static final int holo_green_light = 0x7f070017;
        public static final int holo_orange_light = 0x7f070018;
        public static final int holo_red_light = 0x7f070019;
        public static final int orange = 0x7f070000;
        public static final int orange_progress = 0x7f070015;
        public static final int purple_progress = 0x7f070010;
        public static final int red = 0x7f07000c;
        public static final int red_error = 0x7f070011;
        public static final int transparent = 0x7f070002;
        public static final int white = 0x7f070001;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f0200a7;
        public static final int ico_delete_asset = 0x7f0200a8;
    }
    public static final class id {
        public static final int dynamic = 0x7f060001;
        public static final int fixed = 0x7f060000;
    }
    public static final class string {
        public static final int app_name = 0x7f080000;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
    public static final class styleable {
        public static final int[] BasicContentBand = { 0x7f010016, 0x7f010017 };
        public static final int BasicContentBand_gridMode = 0x00000000;
        public static final int BasicContentBand_deviceSpecificPixelSize = 0x00000001;
        public static final int[] EndlessLoopAdapterContainer = { 0x7f010015 };
        public static final int EndlessLoopAdapterContainer_shouldRepeat = 0x00000000;
        public static final int[] FeatureCoverFlow = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
                0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 
                0x7f010014
        };
        public static final int FeatureCoverFlow_coverWidth = 0x00000000;
        public static final int FeatureCoverFlow_coverHeight = 0x00000001;
        public static final int FeatureCoverFlow_spacing = 0x00000002;
        public static final int FeatureCoverFlow_rotationThreshold = 0x00000003;
        public static final int FeatureCoverFlow_scalingThreshold = 0x00000004;
        public static final int FeatureCoverFlow_adjustPositionThreshold = 0x00000005;
        public static final int FeatureCoverFlow_adjustPositionMultiplier = 0x00000006;
        public static final int FeatureCoverFlow_maxRotationAngle = 0x00000007;
        public static final int FeatureCoverFlow_maxScaleFactor = 0x00000008;
        public static final int FeatureCoverFlow_circlePathRadius = 0x00000009;
        public static final int FeatureCoverFlow_circlePathRadiusInMatrixSpace = 0x0000000a;
        public static final int FeatureCoverFlow_reflectionHeight = 0x0000000b;
        public static final int FeatureCoverFlow_reflectionGap = 0x0000000c;
        public static final int FeatureCoverFlow_reflectionOpacity = 0x0000000d;
        public static final int FeatureCoverFlow_tunningWidgetSize = 0x0000000e;
        public static final int FeatureCoverFlow_alignAnimationTime = 0x0000000f;
        public static final int FeatureCoverFlow_verticalPaddingTop = 0x00000010;
        public static final int FeatureCoverFlow_verticalPaddingBottom = 0x00000011;
        public static final int FeatureCoverFlow_verticalPaddingLeft = 0x00000012;
        public static final int FeatureCoverFlow_verticalPaddingRight = 0x00000013;
        public static final int FeatureCoverFlow_reflectionBackroundColor = 0x00000014;
    };
}
