/*
 * Supplies int view ids as public static final fields that one static initializer sets. Five
 * blocks take fixed integer literals, and a sixth copies values from the generated R.id class.
 * Each field is a blank final assigned in the static block rather than at its declaration, so none
 * is a compile-time constant. Reading any field runs the whole static block first, and the value
 * is not inlined into other classes. None of these fields can serve as a case label in a switch.
 */
package app;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Every field must be assigned exactly once in the static block below. A new field with no
 * assignment there, or one assigned twice, fails to compile.
 */
public final class ViewIds {
    static {
        // These literals are fixed when this class is compiled and do not follow regenerated
        // resources. If aapt renumbers ids, these values stay as written and can stop matching the
        // R-based ones below. Within this block of 26, the values rise steadily from resIdA to
        // resIdZ.
        resIdA = 2131361976;
        resIdB = 2131361979;
        resIdC = 2131361982;
        resIdD = 2131361983;
        resIdE = 2131361984;
        resIdF = 2131361998;
        resIdG = 2131362006;
        resIdH = 2131362009;
        resIdI = 2131362010;
        resIdJ = 2131362011;
        resIdK = 2131362016;
        resIdL = 2131362017;
        resIdM = 2131362018;
        resIdN = 2131362019;
        resIdO = 2131362029;
        resIdP = 2131362030;
        resIdQ = 2131362037;
        resIdR = 2131362038;
        resIdS = 2131362039;
        resIdT = 2131362049;
        resIdU = 2131362055;
        resIdV = 2131362056;
        resIdW = 2131362057;
        resIdX = 2131362058;
        resIdY = 2131362059;
        resIdZ = 2131362076;

        // Every value in this block of 26 is lower than every value in the A to Z block above. So
        // the blocks are not in numeric order even though each rises internally; go by field name,
        // never by position.
        resIdLowerA = 2131361867;
        resIdLowerB = 2131361868;
        resIdLowerC = 2131361869;
        resIdLowerD = 2131361870;
        resIdLowerE = 2131361871;
        resIdLowerF = 2131361872;
        resIdLowerG = 2131361874;
        resIdLowerH = 2131361875;
        resIdLowerI = 2131361876;
        resIdLowerJ = 2131361877;
        resIdLowerK = 2131361880;
        resIdLowerL = 2131361887;
        resIdLowerM = 2131361904;
        resIdLowerN = 2131361905;
        resIdLowerO = 2131361906;
        resIdLowerP = 2131361908;
        resIdLowerQ = 2131361909;
        resIdLowerR = 2131361917;
        resIdLowerS = 2131361922;
        resIdLowerT = 2131361923;
        resIdLowerU = 2131361924;
        resIdLowerV = 2131361925;
        resIdLowerW = 2131361927;
        resIdLowerX = 2131361973;
        resIdLowerY = 2131361974;
        resIdLowerZ = 2131361975;

        // These 26 continue upward from where resIdZ stops. The A0 to Z0 block and the A1 block
        // below carry that same rise on through resIdLowerW1.
        resIdLowerA0 = 2131362079;
        resIdLowerB0 = 2131362098;
        resIdLowerC0 = 2131362100;
        resIdLowerD0 = 2131362171;
        resIdLowerE0 = 2131362187;
        resIdLowerF0 = 2131362188;
        resIdLowerG0 = 2131362195;
        resIdLowerH0 = 2131362203;
        resIdLowerI0 = 2131362227;
        resIdLowerJ0 = 2131362228;
        resIdLowerK0 = 2131362229;
        resIdLowerL0 = 2131362230;
        resIdLowerM0 = 2131362233;
        resIdLowerN0 = 2131362234;
        resIdLowerO0 = 2131362291;
        resIdLowerP0 = 2131362299;
        resIdLowerQ0 = 2131362300;
        resIdLowerR0 = 2131362301;
        resIdLowerS0 = 2131362343;
        resIdLowerT0 = 2131362344;
        resIdLowerU0 = 2131362369;
        resIdLowerV0 = 2131362370;
        resIdLowerW0 = 2131362375;
        resIdLowerX0 = 2131362378;
        resIdLowerY0 = 2131362382;
        resIdLowerZ0 = 2131362383;

        // This block has 26 entries; its declaration is split over two lines below, A0 to N0 and
        // O0 to Z0.
        resIdA0 = 2131362410;
        resIdB0 = 2131362411;
        resIdC0 = 2131362448;
        resIdD0 = 2131362449;
        resIdE0 = 2131362450;
        resIdF0 = 2131362451;
        resIdG0 = 2131362463;
        resIdH0 = 2131362464;
        resIdI0 = 2131362465;
        resIdJ0 = 2131362491;
        resIdK0 = 2131362526;
        resIdL0 = 2131362527;
        resIdM0 = 2131362543;
        resIdN0 = 2131362544;
        resIdO0 = 2131362550;
        resIdP0 = 2131362551;
        resIdQ0 = 2131362568;
        resIdR0 = 2131362569;
        resIdS0 = 2131362570;
        resIdT0 = 2131362571;
        resIdU0 = 2131362572;
        resIdV0 = 2131362573;
        resIdW0 = 2131362586;
        resIdX0 = 2131362587;
        resIdY0 = 2131362588;
        resIdZ0 = 2131362589;

        // The last literal block stops at W1, so it holds 23 entries rather than 26.
        resIdLowerA1 = 2131362590;
        resIdLowerB1 = 2131362591;
        resIdLowerC1 = 2131362614;
        resIdLowerD1 = 2131362615;
        resIdLowerE1 = 2131362616;
        resIdLowerF1 = 2131362649;
        resIdLowerG1 = 2131362662;
        resIdLowerH1 = 2131362664;
        resIdLowerI1 = 2131362665;
        resIdLowerJ1 = 2131362683;
        resIdLowerK1 = 2131362695;
        resIdLowerL1 = 2131362704;
        resIdLowerM1 = 2131362707;
        resIdLowerN1 = 2131362708;
        resIdLowerO1 = 2131362713;
        resIdLowerP1 = 2131362786;
        resIdLowerQ1 = 2131362787;
        resIdLowerR1 = 2131362788;
        resIdLowerS1 = 2131362808;
        resIdLowerT1 = 2131362809;
        resIdLowerU1 = 2131362810;
        resIdLowerV1 = 2131362813;
        resIdLowerW1 = 2131362819;

        // The browser screens' views: these take the ids aapt gives the layouts, so their values
        // follow R rather than the order above.
        fragmentContainer = R.id.fragmentContainer;
        emptyView = R.id.emptyView;
        noDataView = R.id.noDataView;
        bannerContainer = R.id.bannerContainer;
        bannerLayout = R.id.bannerLayout;
        bannerSpace = R.id.bannerSpace;
        extBannerContainer = R.id.extBannerContainer;
        extBannerLayout = R.id.extBannerLayout;
        extBannerSpace = R.id.extBannerSpace;
        topAdFrame = R.id.topAdFrame;
        topAdLayout = R.id.topAdLayout;
        topAdSpace = R.id.topAdSpace;
        bottomAdFrame = R.id.bottomAdFrame;
        bottomAdLayout = R.id.bottomAdLayout;
        bottomAdSpace = R.id.bottomAdSpace;
        topBannerContainer = R.id.topBannerContainer;
        topBannerLayout = R.id.topBannerLayout;
        topBannerSpace = R.id.topBannerSpace;
        bottomBannerContainer = R.id.bottomBannerContainer;
        bottomBannerLayout = R.id.bottomBannerLayout;
        bottomBannerSpace = R.id.bottomBannerSpace;
        nativeAdView = R.id.nativeAdView;
        nativeContainer = R.id.nativeContainer;
        adBadge = R.id.adBadge;
        adHeadline = R.id.adHeadline;
        adBody = R.id.adBody;
        adCallToAction = R.id.adCallToAction;
        adIcon = R.id.adIcon;
        adStars = R.id.adStars;
        adAdvertiser = R.id.adAdvertiser;
    }

    /**
     * The declaration lines mirror the assignment blocks above, one line per block except the
     * split A0 to Z0 block. A new id is easiest to check when it sits at the same position in both
     * places.
     */
    public static final int resIdA, resIdB, resIdC, resIdD, resIdE, resIdF, resIdG, resIdH, resIdI, resIdJ, resIdK, resIdL, resIdM, resIdN, resIdO, resIdP, resIdQ, resIdR, resIdS, resIdT, resIdU, resIdV, resIdW, resIdX, resIdY, resIdZ;
    public static final int resIdLowerA, resIdLowerB, resIdLowerC, resIdLowerD, resIdLowerE, resIdLowerF, resIdLowerG, resIdLowerH, resIdLowerI, resIdLowerJ, resIdLowerK, resIdLowerL, resIdLowerM, resIdLowerN, resIdLowerO, resIdLowerP, resIdLowerQ, resIdLowerR, resIdLowerS, resIdLowerT, resIdLowerU, resIdLowerV, resIdLowerW, resIdLowerX, resIdLowerY, resIdLowerZ;
    public static final int resIdLowerA0, resIdLowerB0, resIdLowerC0, resIdLowerD0, resIdLowerE0, resIdLowerF0, resIdLowerG0, resIdLowerH0, resIdLowerI0, resIdLowerJ0, resIdLowerK0, resIdLowerL0, resIdLowerM0, resIdLowerN0, resIdLowerO0, resIdLowerP0, resIdLowerQ0, resIdLowerR0, resIdLowerS0, resIdLowerT0, resIdLowerU0, resIdLowerV0, resIdLowerW0, resIdLowerX0, resIdLowerY0, resIdLowerZ0;
    public static final int resIdA0, resIdB0, resIdC0, resIdD0, resIdE0, resIdF0, resIdG0, resIdH0, resIdI0, resIdJ0, resIdK0, resIdL0, resIdM0, resIdN0;
    public static final int resIdO0, resIdP0, resIdQ0, resIdR0, resIdS0, resIdT0, resIdU0, resIdV0, resIdW0, resIdX0, resIdY0, resIdZ0;
    public static final int resIdLowerA1, resIdLowerB1, resIdLowerC1, resIdLowerD1, resIdLowerE1, resIdLowerF1, resIdLowerG1, resIdLowerH1, resIdLowerI1, resIdLowerJ1, resIdLowerK1, resIdLowerL1, resIdLowerM1, resIdLowerN1, resIdLowerO1, resIdLowerP1, resIdLowerQ1, resIdLowerR1, resIdLowerS1, resIdLowerT1, resIdLowerU1, resIdLowerV1, resIdLowerW1;
    /**
     * The browser screens' view ids, looked up with findViewById.
     */
    public static final int fragmentContainer, emptyView, noDataView, bannerContainer, bannerLayout, bannerSpace, extBannerContainer, extBannerLayout, extBannerSpace, topAdFrame, topAdLayout, topAdSpace, bottomAdFrame, bottomAdLayout, bottomAdSpace;
    /**
     * Like the line above, these are filled from R.id in the static block. Removing or renaming
     * one of those layout ids makes this class fail to compile, while the literal blocks would
     * keep their stale values silently.
     */
    public static final int topBannerContainer, topBannerLayout, topBannerSpace, bottomBannerContainer, bottomBannerLayout, bottomBannerSpace, nativeAdView, nativeContainer, adBadge, adHeadline, adBody, adCallToAction, adIcon, adStars, adAdvertiser;
}
