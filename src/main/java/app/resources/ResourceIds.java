/*
 * Declares only data: int constants that name positions and int arrays that list ids, with no
 * methods or logic. As the class comment says, each index constant names a position within one of
 * the arrays, so it is only meaningful against an array long enough to hold it. Each array lists
 * its values in strictly rising order, which puts any values below 17 million ahead of those above
 * two billion and lets one id sit at a different index in each array that holds it. The index
 * fields are compile-time constants, so Java copies their values into each class compiled against
 * them, and a change here reaches callers only after they are rebuilt. The arrays are built when
 * the class initializes, and their elements can be overwritten by any code.
 */
package app.resources;

/** Styleable attribute id arrays and the indices of attributes within them. */
public final class ResourceIds {
  public static final int A = 4;

  /**
   * The constants ending in 0 from A0 to R0 rise by one from 20 to 37. Their values overlap the
   * lowercase runs, for example c0 is also 20, so the name, not the number, tells the reader which
   * array the index belongs to.
   */
  public static final int A0 = 20;

  public static final int A2 = 10;

  public static final int A3 = 2;

  public static final int A4 = 33;

  public static final int A6 = 29;

  public static final int B = 5;

  public static final int B0 = 21;

  public static final int B2 = 11;

  public static final int B4 = 34;

  public static final int B6 = 30;

  public static final int C = 6;

  public static final int C0 = 22;

  public static final int C2 = 12;

  public static final int C6 = 31;

  public static final int D = 7;

  public static final int D0 = 23;

  /**
   * D1 is one of many constants holding 0 (D3, H1, J1, O1 and others). Each selects the first slot
   * of whatever array it is used with, so index 0 is valid for every array here except the empty
   * one.
   */
  public static final int D1 = 0;

  public static final int D2 = 13;

  public static final int D3 = 0;

  public static final int D6 = 32;

  public static final int E = 8;

  public static final int E0 = 24;

  public static final int E1 = 1;

  public static final int E2 = 14;

  public static final int E3 = 1;

  public static final int E6 = 33;

  public static final int F0 = 25;

  /**
   * A2 to G2 count 10 to 16, but the next constant in this run, H2, jumps to 19. So these
   * constants are not one contiguous range, and a loop from A2 to I2 would cover slots that have
   * no name here.
   */
  public static final int F2 = 15;

  public static final int F3 = 2;

  public static final int F6 = 34;

  public static final int G0 = 26;

  public static final int G2 = 16;

  public static final int G3 = 3;

  public static final int G6 = 35;

  public static final int H0 = 27;

  public static final int H1 = 0;

  /**
   * H2 is 19 while G2 is 16, so no constant in this run names slot 17 or 18. A maintainer who adds
   * one must pick a value that does not clash with the existing ones.
   */
  public static final int H2 = 19;

  public static final int H3 = 4;

  public static final int H5 = 0;

  public static final int H6 = 36;

  public static final int I = 0;

  public static final int I0 = 28;

  public static final int I2 = 20;

  public static final int I4 = 0;

  public static final int I5 = 1;

  public static final int I6 = 37;

  public static final int J = 1;

  public static final int J0 = 29;

  public static final int J1 = 0;

  public static final int J5 = 2;

  public static final int J6 = 38;

  /**
   * K is 2, the same as M2, O2 and p; only the array the index is used with makes these differ.
   */
  public static final int K = 2;

  public static final int K0 = 30;

  public static final int K1 = 1;

  public static final int K2 = 0;

  public static final int K5 = 3;

  public static final int K6 = 39;

  public static final int L = 3;

  public static final int L0 = 31;

  public static final int L2 = 1;

  public static final int L5 = 4;

  public static final int L6 = 40;

  public static final int M = 4;

  public static final int M0 = 32;

  public static final int M2 = 2;

  public static final int M5 = 5;

  public static final int M6 = 41;

  public static final int N = 5;

  public static final int N0 = 33;

  public static final int N4 = 0;

  public static final int N5 = 6;

  public static final int N6 = 42;

  public static final int O = 6;

  public static final int O0 = 34;

  public static final int O1 = 0;

  public static final int O2 = 1;

  public static final int O5 = 7;

  public static final int O6 = 43;

  public static final int P = 7;

  public static final int P0 = 35;

  public static final int P1 = 1;

  public static final int P2 = 2;

  public static final int P4 = 0;

  public static final int P5 = 8;

  public static final int P6 = 44;

  public static final int Q = 8;

  public static final int Q0 = 36;

  public static final int Q1 = 2;

  public static final int Q2 = 3;

  public static final int Q5 = 9;

  public static final int Q6 = 45;

  public static final int R = 9;

  public static final int R0 = 37;

  public static final int R2 = 4;

  public static final int R5 = 10;

  public static final int R6 = 46;

  public static final int S = 10;

  /**
   * S0 is 39 while R0 is 37, so no constant in this run names slot 38. Counting the run by its
   * names therefore gives one fewer than the span of its values.
   */
  public static final int S0 = 39;

  public static final int S2 = 6;

  public static final int S4 = 0;

  /**
   * S5 is 12 and T5 is 14, after R5 at 10, so this run skips 11 and 13. Its values cannot be
   * rebuilt from position in the name alone.
   */
  public static final int S5 = 12;

  public static final int S6 = 47;

  public static final int T = 11;

  public static final int T0 = 40;

  public static final int T2 = 7;

  public static final int T4 = 1;

  public static final int T5 = 14;

  public static final int T6 = 48;

  public static final int U = 12;

  public static final int U0 = 41;

  public static final int U2 = 8;

  public static final int U4 = 2;

  public static final int U6 = 49;

  public static final int V = 13;

  public static final int V2 = 9;

  public static final int V3 = 0;

  public static final int V4 = 3;

  public static final int V5 = 0;

  public static final int V6 = 50;

  public static final int W = 14;

  public static final int W0 = 0;

  public static final int W3 = 1;

  public static final int W4 = 4;

  public static final int W6 = 51;

  public static final int X = 15;

  public static final int X0 = 1;

  public static final int X2 = 0;

  public static final int X3 = 2;

  public static final int X4 = 5;

  public static final int X5 = 0;

  public static final int X6 = 52;

  public static final int Y = 16;

  public static final int Y0 = 2;

  public static final int Y2 = 1;

  public static final int Y3 = 3;

  public static final int Y4 = 6;

  public static final int Y5 = 1;

  public static final int Y6 = 53;

  public static final int Z = 17;

  public static final int Z0 = 3;

  public static final int Z2 = 2;

  public static final int Z3 = 4;

  public static final int Z4 = 7;

  public static final int Z5 = 2;

  public static final int Z6 = 54;

  /**
   * a0 to c0 count 18 to 20, the same numbers as y0, z0, H2 and I2 in other runs. Any of these
   * indices is only valid against an array with more than 20 entries when the value is 20.
   */
  public static final int a0 = 18;

  public static final int a1 = 4;

  public static final int a3 = 3;

  public static final int a4 = 5;

  public static final int a5 = 8;

  public static final int a6 = 3;

  public static final int a7 = 55;

  public static final int b0 = 19;

  public static final int b1 = 5;

  public static final int b3 = 4;

  public static final int b4 = 6;

  public static final int b5 = 9;

  public static final int b6 = 4;

  public static final int b7 = 56;

  public static final int c0 = 20;

  public static final int c1 = 6;

  public static final int c3 = 5;

  public static final int c4 = 7;

  public static final int c6 = 5;

  /**
   * c7 is 59 while b7 is 56, so this run skips 57 and 58 before climbing again to j7 at 66.
   */
  public static final int c7 = 59;

  public static final int d3 = 6;

  public static final int d4 = 8;

  public static final int d5 = 0;

  public static final int d6 = 6;

  public static final int d7 = 60;

  public static final int e1 = 0;

  public static final int e3 = 7;

  public static final int e4 = 9;

  public static final int e5 = 1;

  public static final int e6 = 7;

  public static final int e7 = 61;

  public static final int f1 = 1;

  public static final int f3 = 8;

  public static final int f4 = 10;

  public static final int f5 = 2;

  public static final int f6 = 8;

  public static final int f7 = 62;

  public static final int g0 = 0;

  public static final int g1 = 2;

  public static final int g2 = 0;

  public static final int g3 = 9;

  public static final int g4 = 11;

  public static final int g5 = 3;

  public static final int g6 = 9;

  public static final int g7 = 63;

  public static final int h0 = 1;

  public static final int h2 = 1;

  public static final int h4 = 12;

  public static final int h5 = 4;

  public static final int h6 = 10;

  public static final int h7 = 64;

  public static final int i0 = 2;

  public static final int i1 = 0;

  public static final int i4 = 13;

  public static final int i5 = 5;

  public static final int i6 = 11;

  public static final int i7 = 65;

  public static final int j0 = 3;

  public static final int j1 = 1;

  public static final int j3 = 0;

  public static final int j4 = 14;

  public static final int j5 = 6;

  public static final int j6 = 12;

  /**
   * j7 holds 66, the largest index among these constants. Only arrays with at least 67 entries can
   * take it. Those are u (127), s1 (124), v1 (122), t1 (115), c2 (76) and W5 (67). In W5 it would
   * pick the very last slot.
   */
  public static final int j7 = 66;

  public static final int k0 = 4;

  public static final int k3 = 1;

  public static final int k4 = 15;

  /**
   * k5 is 9 after j5 at 6, so the run d5 to l5 skips 7 and 8. Like the other gaps, this means the
   * names do not map evenly onto consecutive slots.
   */
  public static final int k5 = 9;

  public static final int k6 = 13;

  public static final int l0 = 5;

  public static final int l1 = 0;

  public static final int l3 = 2;

  public static final int l4 = 16;

  public static final int l5 = 10;

  public static final int l6 = 14;

  /**
   * l7, m7 and n7 form a short run counting 0 to 2, separate from the run a7 to j7 that counts 55
   * to 66 despite the shared suffix.
   */
  public static final int l7 = 0;

  public static final int m0 = 6;

  public static final int m1 = 1;

  public static final int m2 = 0;

  public static final int m4 = 17;

  public static final int m6 = 15;

  public static final int m7 = 1;

  /**
   * The lowercase single letters form two short runs, n to p counting 0 to 2 and x to z counting 1
   * to 3. So o and x both hold 1.
   */
  public static final int n = 0;

  public static final int n0 = 7;

  public static final int n1 = 2;

  public static final int n2 = 1;

  public static final int n4 = 18;

  public static final int n6 = 16;

  public static final int n7 = 2;

  public static final int o = 1;

  public static final int o0 = 8;

  public static final int o2 = 2;

  public static final int o3 = 0;

  public static final int o4 = 19;

  public static final int o6 = 17;

  public static final int p = 2;

  public static final int p0 = 9;

  public static final int p3 = 1;

  public static final int p4 = 20;

  public static final int p5 = 0;

  public static final int p6 = 18;

  public static final int q0 = 10;

  public static final int q2 = 0;

  public static final int q4 = 21;

  public static final int q5 = 1;

  public static final int q6 = 19;

  public static final int r0 = 11;

  public static final int r2 = 1;

  public static final int r3 = 0;

  public static final int r4 = 22;

  public static final int r5 = 2;

  public static final int r6 = 20;

  public static final int s0 = 12;

  public static final int s2 = 2;

  public static final int s3 = 1;

  public static final int s4 = 23;

  public static final int s5 = 3;

  public static final int s6 = 21;

  public static final int t0 = 13;

  public static final int t2 = 3;

  public static final int t4 = 24;

  public static final int t5 = 4;

  public static final int t6 = 22;

  public static final int u0 = 14;

  public static final int u2 = 4;

  public static final int u3 = 0;

  public static final int u4 = 25;

  public static final int u5 = 5;

  public static final int u6 = 23;

  public static final int v0 = 15;

  public static final int v2 = 5;

  public static final int v3 = 1;

  public static final int v4 = 26;

  public static final int v5 = 6;

  public static final int v6 = 24;

  public static final int w0 = 16;

  public static final int w2 = 6;

  public static final int w3 = 2;

  public static final int w4 = 27;

  public static final int w5 = 7;

  public static final int w6 = 25;

  public static final int x = 1;

  public static final int x0 = 17;

  public static final int x2 = 7;

  /**
   * x4 is 30 while w4 is 27, so this run skips 28 and 29 before going on to z4 at 32.
   */
  public static final int x4 = 30;

  public static final int x6 = 26;

  public static final int y = 2;

  public static final int y0 = 18;

  public static final int y2 = 8;

  public static final int y3 = 0;

  public static final int y4 = 31;

  public static final int y6 = 27;

  public static final int z = 3;

  public static final int z0 = 19;

  public static final int z2 = 9;

  public static final int z3 = 1;

  public static final int z4 = 32;

  public static final int z6 = 28;

  /**
   * Holds 29 values, so valid indices run from 0 to 28. An index of 29, the value held by A6 or
   * J0, would already fall one past its end and throw ArrayIndexOutOfBoundsException.
   */
  public static final int[] a = new int[] {
      2130968643,
      2130968650,
      2130968651,
      2130968850,
      2130968851,
      2130968852,
      2130968853,
      2130968854,
      2130968855,
      2130968893,
      2130968910,
      2130968911,
      2130968942,
      2130969047,
      2130969054,
      2130969060,
      2130969061,
      2130969065,
      2130969084,
      2130969105,
      2130969227,
      2130969332,
      2130969399,
      2130969406,
      2130969407,
      2130969539,
      2130969543,
      2130969669,
      2130969682
  };

  /**
   * Holds one value, so 0 is its only valid index. The same value also opens x1, e2 and U3. Those
   * are separate array objects, so writing into one does not change the others.
   */
  public static final int[] b = new int[] {
      16842931
  };

  /**
   * One value, at index 0. It also appears inside e0, s1, t1, v1, W5 and p7 at other positions.
   */
  public static final int[] c = new int[] {
      16843071
  };

  /**
   * Has length 0, so reading any index from it, even 0, throws ArrayIndexOutOfBoundsException.
   * Code that loops over it simply does nothing.
   */
  public static final int[] d = new int[] {
  };

  /**
   * Shares several ids with a but at other positions. For example, 2130969543 sits at index 4 here
   * but at index 26 in a, so an index written for one array cannot be reused for the other.
   */
  public static final int[] e = new int[] {
      2130968643,
      2130968650,
      2130968787,
      2130969047,
      2130969543,
      2130969682
  };

  public static final int[] f = new int[] {
      2130968964,
      2130969090
  };

  /**
   * Eight values, with the one below 17 million first and the seven above two billion after it, as
   * the rising order requires.
   */
  public static final int[] g = new int[] {
      16842994,
      2130968704,
      2130968705,
      2130969216,
      2130969217,
      2130969328,
      2130969492,
      2130969496
  };

  /**
   * Holds exactly the same six values in the same order as z5. They are still two separate
   * objects, so == between them is false while Arrays.equals is true, and changing an element in
   * one leaves the other as it was.
   */
  public static final int[] h = new int[] {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533
  };

  /**
   * 16843161 is at index 1 here but at index 0 in j and is the only entry of A5, which shows how
   * one id moves between positions from array to array.
   */
  public static final int[] i = new int[] {
      16842960,
      16843161
  };

  public static final int[] j = new int[] {
      16843161,
      16843849,
      16843850,
      16843851
  };

  /**
   * 2130968942 sits at index 3 here, at index 12 in a, at index 1 in F, B1 and S3, and is the only
   * value in A1. Looking it up needs the index that goes with the array in hand.
   */
  public static final int[] k = new int[] {
      16842964,
      16843919,
      16844096,
      2130968942,
      2130968965,
      2130969206,
      2130969207,
      2130969529
  };

  /**
   * Four values, so indices 0 to 3 are valid. Any index constant of 4 or more would overrun it.
   */
  public static final int[] l = new int[] {
      2130969523,
      2130969524,
      2130969526,
      2130969527
  };

  public static final int[] m = new int[] {
      2130969202,
      2130969203,
      2130969204
  };

  public static final int[] q = new int[] {
      16843033,
      2130969514,
      2130969667,
      2130969668
  };

  public static final int[] r = new int[] {
      16843074,
      2130969663,
      2130969664,
      2130969665
  };

  /**
   * All seven values are below 17 million, so none of the larger ids appear here.
   */
  public static final int[] s = new int[] {
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667
  };

  /**
   * Holds 22 values, indices 0 to 21. All four of G5's large values also appear here, at indices
   * 16, 17, 20 and 21, while G5 holds them at 12 to 15, because each array has its own other
   * members around them.
   */
  public static final int[] t = new int[] {
      16842804,
      2130968637,
      2130968638,
      2130968639,
      2130968640,
      2130968641,
      2130968923,
      2130968924,
      2130968925,
      2130968926,
      2130968928,
      2130968929,
      2130968930,
      2130968931,
      2130968946,
      2130968995,
      2130969026,
      2130969035,
      2130969131,
      2130969209,
      2130969584,
      2130969639
  };

  /**
   * At 127 values, indices 0 to 126, this is the longest array here, so every index constant in
   * the class fits within it. Rising order puts its two small values at indices 0 and 1.
   */
  public static final int[] u = new int[] {
      16842839,
      16842926,
      2130968578,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968589,
      2130968590,
      2130968592,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968610,
      2130968614,
      2130968618,
      2130968619,
      2130968620,
      2130968621,
      2130968636,
      2130968679,
      2130968697,
      2130968698,
      2130968699,
      2130968700,
      2130968701,
      2130968707,
      2130968708,
      2130968735,
      2130968745,
      2130968800,
      2130968801,
      2130968802,
      2130968804,
      2130968805,
      2130968806,
      2130968807,
      2130968824,
      2130968826,
      2130968837,
      2130968865,
      2130968907,
      2130968908,
      2130968909,
      2130968913,
      2130968918,
      2130968935,
      2130968936,
      2130968939,
      2130968940,
      2130968941,
      2130969060,
      2130969078,
      2130969212,
      2130969213,
      2130969214,
      2130969215,
      2130969218,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969225,
      2130969226,
      2130969357,
      2130969358,
      2130969359,
      2130969398,
      2130969400,
      2130969431,
      2130969433,
      2130969434,
      2130969435,
      2130969471,
      2130969472,
      2130969473,
      2130969474,
      2130969506,
      2130969507,
      2130969550,
      2130969607,
      2130969609,
      2130969610,
      2130969611,
      2130969613,
      2130969614,
      2130969615,
      2130969616,
      2130969627,
      2130969628,
      2130969684,
      2130969685,
      2130969687,
      2130969688,
      2130969723,
      2130969737,
      2130969738,
      2130969739,
      2130969740,
      2130969741,
      2130969742,
      2130969743,
      2130969744,
      2130969745,
      2130969746
  };

  public static final int[] v = new int[] {
      2130968644,
      2130968654,
      2130968655,
      2130968657,
      2130968658,
      2130968659,
      2130969062,
      2130969063,
      2130969275,
      2130969338,
      2130969721,
      2130969722
  };

  public static final int[] w = new int[] {
      16843065,
      2130969052,
      2130969085,
      2130969289,
      2130969484,
      2130969487,
      2130969696,
      2130969699,
      2130969701
  };

  /**
   * Twelve values. Its last three ids also close H and sit inside W1, each time at a different
   * index.
   */
  public static final int[] F = new int[] {
      2130968652,
      2130968942,
      2130968982,
      2130968983,
      2130968984,
      2130968985,
      2130968986,
      2130969055,
      2130969331,
      2130969350,
      2130969352,
      2130969353
  };

  public static final int[] G = new int[] {
      16843072,
      2130969099
  };

  /**
   * Twenty-two values, indices 0 to 21. The first three are below 17 million and come before the
   * rest.
   */
  public static final int[] H = new int[] {
      16843039,
      16843040,
      16843840,
      2130968652,
      2130968666,
      2130968667,
      2130968668,
      2130968669,
      2130968670,
      2130968672,
      2130968673,
      2130968674,
      2130969041,
      2130969232,
      2130969233,
      2130969234,
      2130969350,
      2130969352,
      2130969353,
      2130969356,
      2130969478,
      2130969481
  };

  public static final int[] d0 = new int[] {
      2130968622
  };

  /**
   * Thirteen values. It holds 2130968856 to 2130968862 but leaves out 858 and 861, while c5 holds
   * the full run. So 2130968859 is index 10 here but index 3 in c5.
   */
  public static final int[] e0 = new int[] {
      16843071,
      16843072,
      2130968711,
      2130968712,
      2130968713,
      2130968715,
      2130968716,
      2130968717,
      2130968856,
      2130968857,
      2130968859,
      2130968860,
      2130968862
  };

  /**
   * Forty-two values, indices 0 to 41. Seven small values fill indices 0 to 6, so the first large
   * id is at index 7.
   */
  public static final int[] f0 = new int[] {
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968738,
      2130968739,
      2130968743,
      2130968744,
      2130968746,
      2130968747,
      2130968748,
      2130968750,
      2130968751,
      2130968752,
      2130968753,
      2130968754,
      2130968755,
      2130968756,
      2130968761,
      2130968762,
      2130968763,
      2130968765,
      2130968780,
      2130968781,
      2130968782,
      2130968783,
      2130968784,
      2130968785,
      2130968786,
      2130968956,
      2130969053,
      2130969066,
      2130969070,
      2130969447,
      2130969478,
      2130969481,
      2130969489,
      2130969629,
      2130969644
  };

  /**
   * Seven values. The last two ids, 2130969475 and 2130969498, are also the last two in J2, but at
   * indices 4 and 5 here and 1 and 2 there.
   */
  public static final int[] V0 = new int[] {
      2130968737,
      2130968757,
      2130968758,
      2130968759,
      2130969475,
      2130969497,
      2130969498
  };

  public static final int[] d1 = new int[] {
      2130969086,
      2130969088,
      2130969089
  };

  public static final int[] h1 = new int[] {
      2130968776,
      2130968779
  };

  public static final int[] k1 = new int[] {
      2130968777,
      2130969263,
      2130969476
  };

  /**
   * Twenty-three values, indices 0 to 22, all above two billion.
   */
  public static final int[] o1 = new int[] {
      2130968791,
      2130968792,
      2130968793,
      2130968863,
      2130968967,
      2130968968,
      2130968969,
      2130968970,
      2130968971,
      2130968972,
      2130968973,
      2130968974,
      2130968981,
      2130969037,
      2130969278,
      2130969466,
      2130969468,
      2130969530,
      2130969669,
      2130969671,
      2130969672,
      2130969679,
      2130969683
  };

  public static final int[] p1 = new int[] {
      2130969140,
      2130969141
  };

  /**
   * Five values. Its first id also opens U1 and is the third entry of R3.
   */
  public static final int[] q1 = new int[] {
      16843173,
      16843551,
      16844359,
      2130968623,
      2130969127
  };

  public static final int[] r1 = new int[] {
      16843015,
      2130968702,
      2130968709,
      2130968710
  };

  /**
   * Holds 124 values and overlaps heavily with v1, t1 and c2. The few members they do not share
   * shift positions: 2130969043 is index 54 here but index 58 in v1, because v1 adds four ids that
   * sort ahead of it.
   */
  public static final int[] s1 = new int[] {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968626,
      2130968627,
      2130968661,
      2130968662,
      2130968663,
      2130968731,
      2130968845,
      2130968846,
      2130968922,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969043,
      2130969142,
      2130969143,
      2130969144,
      2130969145,
      2130969146,
      2130969147,
      2130969148,
      2130969149,
      2130969150,
      2130969151,
      2130969152,
      2130969153,
      2130969154,
      2130969155,
      2130969156,
      2130969157,
      2130969158,
      2130969159,
      2130969160,
      2130969161,
      2130969162,
      2130969163,
      2130969164,
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969200,
      2130969205,
      2130969322,
      2130969323,
      2130969365,
      2130969372,
      2130969396,
      2130969425,
      2130969426,
      2130969427,
      2130969704,
      2130969706,
      2130969708,
      2130969728
  };

  /**
   * Holds 115 values, indices 0 to 114. It shares most of its large ids with s1 but has a
   * different set of small ones, so indices from s1 do not carry over.
   */
  public static final int[] t1 = new int[] {
      16842948,
      16842965,
      16842966,
      16842967,
      16842968,
      16842969,
      16842972,
      16842996,
      16842997,
      16842998,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843699,
      16843700,
      16843701,
      16843702,
      16843840,
      16844091,
      16844092,
      2130968661,
      2130968662,
      2130968663,
      2130968731,
      2130968769,
      2130968770,
      2130968771,
      2130968772,
      2130968773,
      2130968842,
      2130968845,
      2130968846,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969043,
      2130969134,
      2130969142,
      2130969143,
      2130969144,
      2130969145,
      2130969146,
      2130969147,
      2130969148,
      2130969149,
      2130969150,
      2130969151,
      2130969152,
      2130969153,
      2130969154,
      2130969155,
      2130969156,
      2130969157,
      2130969158,
      2130969159,
      2130969160,
      2130969161,
      2130969162,
      2130969163,
      2130969164,
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969200,
      2130969201,
      2130969205
  };

  public static final int[] u1 = new int[] {
      2130968848,
      2130969376
  };

  /**
   * Holds 122 values. Compared with s1 it adds 16843189, 16843190, 2130968841 and 2130968906 and
   * drops ids such as 2130969160 and 2130969183, which is why their shared members are found at
   * different indices.
   */
  public static final int[] v1 = new int[] {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843189,
      16843190,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968626,
      2130968627,
      2130968661,
      2130968662,
      2130968663,
      2130968731,
      2130968841,
      2130968845,
      2130968846,
      2130968906,
      2130968922,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969043,
      2130969142,
      2130969143,
      2130969144,
      2130969145,
      2130969146,
      2130969147,
      2130969148,
      2130969149,
      2130969150,
      2130969151,
      2130969152,
      2130969153,
      2130969154,
      2130969155,
      2130969156,
      2130969157,
      2130969158,
      2130969159,
      2130969161,
      2130969162,
      2130969163,
      2130969164,
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969200,
      2130969205,
      2130969322,
      2130969323,
      2130969365,
      2130969372,
      2130969396,
      2130969427,
      2130969706,
      2130969708
  };

  public static final int[] w1 = new int[] {
      2130969126,
      2130969528
  };

  /**
   * Seven values. The smallest one, which also makes up all of b, comes first.
   */
  public static final int[] x1 = new int[] {
      16842931,
      2130969137,
      2130969138,
      2130969139,
      2130969188,
      2130969198,
      2130969199
  };

  public static final int[] y1 = new int[] {
      2130968634,
      2130968887,
      2130968888,
      2130968889,
      2130968890,
      2130968891,
      2130968892,
      2130968894,
      2130968895,
      2130968896,
      2130969287
  };

  public static final int[] z1 = new int[] {
      2130968632,
      2130968633,
      2130968660,
      2130968799,
      2130968927,
      2130969040,
      2130969505,
      2130969651
  };

  public static final int[] A1 = new int[] {
      2130968942
  };

  public static final int[] B1 = new int[] {
      2130968790,
      2130968942,
      2130968975,
      2130969053,
      2130969489,
      2130969493
  };

  public static final int[] C1 = new int[] {
      2130968664,
      2130968665
  };

  /**
   * Seventeen values, indices 0 to 16. Its only small value is at index 0.
   */
  public static final int[] F1 = new int[] {
      16842766,
      2130968652,
      2130968653,
      2130968678,
      2130968942,
      2130968956,
      2130968987,
      2130968988,
      2130969053,
      2130969064,
      2130969277,
      2130969405,
      2130969447,
      2130969478,
      2130969481,
      2130969489,
      2130969715
  };

  public static final int[] G1 = new int[] {
      2130968664
  };

  public static final int[] I1 = new int[] {
      2130969116,
      2130969210
  };

  /**
   * Holds seven consecutive ids from 2130969027 to 2130969033, so here an id's index equals the id
   * minus 2130969027. For example, 2130969030 is at index 3.
   */
  public static final int[] L1 = new int[] {
      2130969027,
      2130969028,
      2130969029,
      2130969030,
      2130969031,
      2130969032,
      2130969033
  };

  public static final int[] M1 = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969025,
      2130969034,
      2130969035,
      2130969036,
      2130969713
  };

  public static final int[] N1 = new int[] {
      16843017,
      16843264,
      2130969038
  };

  /**
   * R1 and S1 differ only by 16842960, which R1 has and S1 lacks. So 16842961 is index 2 here but
   * index 1 in S1.
   */
  public static final int[] R1 = new int[] {
      16842755,
      16842960,
      16842961
  };

  public static final int[] S1 = new int[] {
      16842755,
      16842961
  };

  /**
   * Twelve values, all below 17 million.
   */
  public static final int[] T1 = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
  };

  public static final int[] U1 = new int[] {
      16843173,
      16844052
  };

  public static final int[] V1 = new int[] {
      2130968625,
      2130968675,
      2130968696,
      2130968864,
      2130968884,
      2130969079,
      2130969080,
      2130969081,
      2130969082,
      2130969348,
      2130969461,
      2130969462,
      2130969463,
      2130969730
  };

  public static final int[] W1 = new int[] {
      2130969232,
      2130969233,
      2130969234,
      2130969350,
      2130969352,
      2130969353,
      2130969356
  };

  /**
   * Nineteen values. Its first eleven small ids overlap with Y1 and a2, but X1 also holds 16843552
   * and 16843553, which pushes every later entry up by two.
   */
  public static final int[] X1 = new int[] {
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968886,
      2130969039,
      2130969322,
      2130969324,
      2130969704,
      2130969706,
      2130969708
  };

  /**
   * Y1 and a2 share their first 16 values and then diverge. Y1 ends with 2130969732 to 2130969736
   * and a2 with 2130969731 to 2130969735, so index 16 gives 2130969732 here but 2130969731 in a2.
   */
  public static final int[] Y1 = new int[] {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968886,
      2130969039,
      2130969322,
      2130969324,
      2130969706,
      2130969708,
      2130969732,
      2130969733,
      2130969734,
      2130969735,
      2130969736
  };

  public static final int[] Z1 = new int[] {
      2130968886,
      2130968922,
      2130969039,
      2130969124,
      2130969324,
      2130969365,
      2130969367,
      2130969368,
      2130969369,
      2130969370,
      2130969499,
      2130969706
  };

  /**
   * Twenty-one values, like Y1. Using an index meant for Y1 from 16 upward lands one id lower
   * here.
   */
  public static final int[] a2 = new int[] {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968886,
      2130969039,
      2130969322,
      2130969324,
      2130969706,
      2130969708,
      2130969731,
      2130969732,
      2130969733,
      2130969734,
      2130969735
  };

  public static final int[] b2 = new int[] {
      2130969039,
      2130969324,
      2130969325,
      2130969326,
      2130969340,
      2130969342,
      2130969343,
      2130969710,
      2130969711,
      2130969712,
      2130969725,
      2130969726,
      2130969727
  };

  /**
   * Holds 76 values, indices 0 to 75, so index constants up to 66 fit. Its large ids run almost
   * unbroken from 2130969142 upward, with a gap at 2130969176.
   */
  public static final int[] c2 = new int[] {
      16842948,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843701,
      16843702,
      2130968661,
      2130968662,
      2130968663,
      2130968731,
      2130968845,
      2130968846,
      2130969043,
      2130969142,
      2130969143,
      2130969144,
      2130969145,
      2130969146,
      2130969147,
      2130969148,
      2130969149,
      2130969150,
      2130969151,
      2130969152,
      2130969153,
      2130969154,
      2130969155,
      2130969156,
      2130969157,
      2130969158,
      2130969159,
      2130969160,
      2130969161,
      2130969162,
      2130969163,
      2130969164,
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969200,
      2130969205,
      2130969276,
      2130969280,
      2130969288,
      2130969292
  };

  /**
   * Nine values. The five small ones fill indices 0 to 4.
   */
  public static final int[] d2 = new int[] {
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130968911,
      2130968916,
      2130969284,
      2130969488
  };

  public static final int[] e2 = new int[] {
      16842931,
      16842996,
      16842997,
      16843137
  };

  public static final int[] f2 = new int[] {
      2130969083,
      2130969087
  };

  public static final int[] i2 = new int[] {
      16843436,
      16843437
  };

  public static final int[] j2 = new int[] {
      2130968645,
      2130968646,
      2130968647,
      2130968648
  };

  /**
   * Holds six consecutive ids from 2130969235 to 2130969240, so an id's index is the id minus
   * 2130969235.
   */
  public static final int[] k2 = new int[] {
      2130969235,
      2130969236,
      2130969237,
      2130969238,
      2130969239,
      2130969240
  };

  public static final int[] l2 = new int[] {
      16843296,
      2130969494,
      2130969495
  };

  /**
   * Twenty-one values, indices 0 to 20. Six small ids come first.
   */
  public static final int[] p2 = new int[] {
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130968652,
      2130968653,
      2130968872,
      2130968942,
      2130969065,
      2130969067,
      2130969068,
      2130969069,
      2130969071,
      2130969072,
      2130969447,
      2130969478,
      2130969481,
      2130969531,
      2130969532
  };

  public static final int[] J2 = new int[] {
      2130968736,
      2130969475,
      2130969498
  };

  public static final int[] N2 = new int[] {
      16843277,
      2130968897,
      2130968898,
      2130968899,
      2130968900,
      2130969337,
      2130969432,
      2130969747,
      2130969748,
      2130969749
  };

  public static final int[] W2 = new int[] {
      16843191,
      16843192,
      16843193,
      16843194,
      2130969097,
      2130969109,
      2130969110,
      2130969117,
      2130969118,
      2130969122
  };

  public static final int[] h3 = new int[] {
      16843237,
      2130968714,
      2130968738,
      2130968740,
      2130968741,
      2130968742,
      2130968743,
      2130969447,
      2130969478,
      2130969481,
      2130969525,
      2130969531,
      2130969532
  };

  /**
   * n3 holds the same values as this array minus 2130968729. So 2130969716 is index 2 here, index
   * 1 in n3, and the only entry of D5.
   */
  public static final int[] i3 = new int[] {
      2130968709,
      2130968729,
      2130969716
  };

  public static final int[] m3 = new int[] {
      2130968912,
      2130968914,
      2130968915,
      2130968917,
      2130969132
  };

  public static final int[] n3 = new int[] {
      2130968709,
      2130969716
  };

  public static final int[] q3 = new int[] {
      2130969478,
      2130969481
  };

  /**
   * t3 and x3 differ only in their first value. Indices 1 and 2 pick the same ids in both, but
   * index 0 does not.
   */
  public static final int[] t3 = new int[] {
      16843958,
      16844159,
      2130969209
  };

  public static final int[] x3 = new int[] {
      16842804,
      16844159,
      2130969209
  };

  public static final int[] B3 = new int[] {
      2130968778,
      2130969125
  };

  public static final int[] C3 = new int[] {
      2130969228,
      2130969230,
      2130969331,
      2130969540,
      2130969670
  };

  public static final int[] I3 = new int[] {
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232
  };

  /**
   * Twenty-three values, indices 0 to 22. Its first thirteen are below 17 million, so the large
   * ids start at index 13.
   */
  public static final int[] J3 = new int[] {
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968591,
      2130968611,
      2130968613,
      2130968624,
      2130968849,
      2130969071,
      2130969072,
      2130969339,
      2130969485,
      2130969690
  };

  public static final int[] K3 = new int[] {
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130969404,
      2130969533
  };

  /**
   * Six consecutive ids from 2130969293 to 2130969298, so an id's index is the id minus
   * 2130969293.
   */
  public static final int[] L3 = new int[] {
      2130969293,
      2130969294,
      2130969295,
      2130969296,
      2130969297,
      2130969298
  };

  public static final int[] M3 = new int[] {
      2130968626,
      2130968627,
      2130968922,
      2130969321,
      2130969323,
      2130969365,
      2130969425,
      2130969426,
      2130969427,
      2130969706
  };

  public static final int[] N3 = new int[] {
      2130969341,
      2130969344
  };

  public static final int[] O3 = new int[] {
      2130968630,
      2130968885,
      2130969134,
      2130969299,
      2130969322,
      2130969490
  };

  public static final int[] P3 = new int[] {
      2130968901,
      2130969135
  };

  public static final int[] Q3 = new int[] {
      2130969581,
      2130969582,
      2130969583
  };

  /**
   * Five values. The last one, 2130969478, is also found near the end of many other arrays here,
   * such as H, f0 and W5, each time at a different index.
   */
  public static final int[] R3 = new int[] {
      16843093,
      16843097,
      16843173,
      2130969231,
      2130969478
  };

  public static final int[] S3 = new int[] {
      2130968652,
      2130968942,
      2130969095,
      2130969096,
      2130969101,
      2130969102,
      2130969106,
      2130969107,
      2130969108,
      2130969120,
      2130969121,
      2130969122,
      2130969130,
      2130969285
  };

  public static final int[] T3 = new int[] {
      2130969046,
      2130969104,
      2130969286,
      2130969350,
      2130969356
  };

  /**
   * Thirty-five values, indices 0 to 34. An index of 35 or more, such as the 35 held by G6, would
   * run past the end.
   */
  public static final int[] U3 = new int[] {
      16842931,
      16842964,
      16842973,
      16843039,
      2130968681,
      2130968914,
      2130968915,
      2130968933,
      2130968942,
      2130969046,
      2130969096,
      2130969098,
      2130969100,
      2130969101,
      2130969102,
      2130969103,
      2130969108,
      2130969109,
      2130969110,
      2130969111,
      2130969112,
      2130969113,
      2130969114,
      2130969115,
      2130969119,
      2130969122,
      2130969123,
      2130969285,
      2130969478,
      2130969481,
      2130969534,
      2130969535,
      2130969536,
      2130969537,
      2130969691
  };

  public static final int[] C4 = new int[] {
      2130968775,
      2130969580
  };

  /**
   * Nineteen values, indices 0 to 18, all above two billion.
   */
  public static final int[] D4 = new int[] {
      2130968635,
      2130968919,
      2130968920,
      2130968921,
      2130969208,
      2130969272,
      2130969279,
      2130969327,
      2130969335,
      2130969346,
      2130969460,
      2130969509,
      2130969510,
      2130969511,
      2130969512,
      2130969513,
      2130969692,
      2130969693,
      2130969694
  };

  public static final int[] E4 = new int[] {
      16843126,
      16843465,
      2130969347
  };

  public static final int[] F4 = new int[] {
      2130969522
  };

  public static final int[] G4 = new int[] {
      16842972,
      16843551,
      2130969176,
      2130969322,
      2130969728
  };

  public static final int[] H4 = new int[] {
      2130969263
  };

  public static final int[] J4 = new int[] {
      2130969290,
      2130969720
  };

  public static final int[] K4 = new int[] {
      2130969349,
      2130969355
  };

  public static final int[] L4 = new int[] {
      16842948,
      16842987,
      16842993,
      2130968989,
      2130968990,
      2130968991,
      2130968992,
      2130968993,
      2130969136,
      2130969446,
      2130969504,
      2130969515
  };

  public static final int[] M4 = new int[] {
      2130969091
  };

  public static final int[] O4 = new int[] {
      2130968671
  };

  public static final int[] Q4 = new int[] {
      16842970,
      16843039,
      16843296,
      16843364,
      2130968780,
      2130968840,
      2130968902,
      2130969042,
      2130969073,
      2130969133,
      2130969428,
      2130969429,
      2130969469,
      2130969470,
      2130969538,
      2130969547,
      2130969729
  };

  /**
   * Ten values from 2130968867 to 2130968877 with 2130968872 missing. So the index is the id minus
   * 2130968867 only up to index 4, and one less than that after it.
   */
  public static final int[] R4 = new int[] {
      2130968867,
      2130968868,
      2130968869,
      2130968870,
      2130968871,
      2130968873,
      2130968874,
      2130968875,
      2130968876,
      2130968877
  };

  /**
   * Eleven values. The first seven are the unbroken run 2130968856 to 2130968862, of which e0
   * holds only five.
   */
  public static final int[] c5 = new int[] {
      2130968856,
      2130968857,
      2130968858,
      2130968859,
      2130968860,
      2130968861,
      2130968862,
      2130969478,
      2130969481,
      2130969531,
      2130969532
  };

  /**
   * Twenty-two values, indices 0 to 21. Five small ids occupy indices 0 to 4.
   */
  public static final int[] m5 = new int[] {
      16842766,
      16842788,
      16843078,
      16843486,
      16843487,
      2130969044,
      2130969045,
      2130969128,
      2130969129,
      2130969652,
      2130969653,
      2130969654,
      2130969655,
      2130969656,
      2130969660,
      2130969661,
      2130969662,
      2130969666,
      2130969696,
      2130969697,
      2130969698,
      2130969700
  };

  public static final int[] n5 = new int[] {
      2130969501,
      2130969502,
      2130969503
  };

  public static final int[] o5 = new int[] {
      16843039,
      2130968612,
      2130968628,
      2130968649,
      2130968652,
      2130968653,
      2130968942,
      2130969273
  };

  public static final int[] x5 = new int[] {
      16842930,
      16843126,
      16843131,
      16843362,
      2130969399
  };

  public static final int[] y5 = new int[] {
      16842960,
      2130968847
  };

  /**
   * Same contents as h but a separate object, so the two can drift apart if either is written to.
   */
  public static final int[] z5 = new int[] {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533
  };

  /**
   * One value, at index 0. It is also index 1 of i and index 0 of j.
   */
  public static final int[] A5 = new int[] {
      16843161
  };

  public static final int[] B5 = new int[] {
      2130968903
  };

  public static final int[] C5 = new int[] {
      16843044,
      16843045,
      16843074,
      2130969491,
      2130969508,
      2130969548,
      2130969549,
      2130969551,
      2130969657,
      2130969658,
      2130969659,
      2130969695,
      2130969702,
      2130969703
  };

  public static final int[] D5 = new int[] {
      2130969716
  };

  public static final int[] E5 = new int[] {
      16842754,
      16842994,
      16843087
  };

  /**
   * The first 22 values run unbroken from 2130969552 to 2130969573, so up to index 21 the index is
   * the id minus 2130969552. After that the ids skip: index 22 holds 2130969575 and indices 23 to
   * 25 hold 2130969577 to 2130969579.
   */
  public static final int[] F5 = new int[] {
      2130969552,
      2130969553,
      2130969554,
      2130969555,
      2130969556,
      2130969557,
      2130969558,
      2130969559,
      2130969560,
      2130969561,
      2130969562,
      2130969563,
      2130969564,
      2130969565,
      2130969566,
      2130969567,
      2130969568,
      2130969569,
      2130969570,
      2130969571,
      2130969572,
      2130969573,
      2130969575,
      2130969577,
      2130969578,
      2130969579
  };

  /**
   * Sixteen values. Twelve small ids fill indices 0 to 11, and the four large ones at indices 12
   * to 15 also appear in t.
   */
  public static final int[] G5 = new int[] {
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969026,
      2130969035,
      2130969584,
      2130969639
  };

  public static final int[] U5 = new int[] {
      2130969634
  };

  /**
   * Holds exactly 67 values, indices 0 to 66, so the largest index constant in this class, 66,
   * reaches its last slot and nothing larger fits.
   */
  public static final int[] W5 = new int[] {
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      16843095,
      16843098,
      2130968685,
      2130968686,
      2130968687,
      2130968688,
      2130968689,
      2130968690,
      2130968691,
      2130968692,
      2130968693,
      2130968694,
      2130968695,
      2130968878,
      2130968879,
      2130968880,
      2130968881,
      2130968882,
      2130968883,
      2130968948,
      2130968949,
      2130968950,
      2130968951,
      2130968952,
      2130968953,
      2130968957,
      2130968958,
      2130968959,
      2130968960,
      2130968961,
      2130968962,
      2130968963,
      2130968966,
      2130969048,
      2130969049,
      2130969050,
      2130969051,
      2130969056,
      2130969057,
      2130969058,
      2130969059,
      2130969360,
      2130969361,
      2130969362,
      2130969363,
      2130969364,
      2130969373,
      2130969374,
      2130969375,
      2130969401,
      2130969402,
      2130969403,
      2130969478,
      2130969481,
      2130969517,
      2130969518,
      2130969519,
      2130969520,
      2130969521,
      2130969544,
      2130969545,
      2130969546
  };

  public static final int[] k7 = new int[] {
      16842804,
      2130968954,
      2130968955
  };

  /**
   * Thirty values, indices 0 to 29. Only its first two ids are below 17 million.
   */
  public static final int[] o7 = new int[] {
      16842927,
      16843072,
      2130968703,
      2130968788,
      2130968789,
      2130968850,
      2130968851,
      2130968852,
      2130968853,
      2130968854,
      2130968855,
      2130969227,
      2130969229,
      2130969274,
      2130969285,
      2130969329,
      2130969330,
      2130969399,
      2130969539,
      2130969541,
      2130969542,
      2130969669,
      2130969673,
      2130969674,
      2130969675,
      2130969676,
      2130969677,
      2130969678,
      2130969680,
      2130969681
  };

  public static final int[] p7 = new int[] {
      16842804,
      16842904,
      16842965,
      16842998,
      16843071,
      16843072,
      16843087,
      2130968652
  };

  /**
   * Twelve values. Eleven are small, and the one large id sits last, at index 11.
   */
  public static final int[] q7 = new int[] {
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130969704
  };

  /**
   * Eleven values. It opens with 16842960, which also appears in i, s1, v1, R1, I3, J3, y5 and w7.
   */
  public static final int[] r7 = new int[] {
      16842960,
      2130968642,
      2130968843,
      2130968844,
      2130968937,
      2130969135,
      2130969319,
      2130969365,
      2130969516,
      2130969705,
      2130969707
  };

  public static final int[] s7 = new int[] {
      2130968847,
      2130969441,
      2130969442,
      2130969443,
      2130969444
  };

  /**
   * Five values, with two small ids at indices 0 and 1 ahead of three large ones.
   */
  public static final int[] t7 = new int[] {
      16842752,
      16842970,
      2130969351,
      2130969354,
      2130969649
  };

  public static final int[] u7 = new int[] {
      16842964,
      2130968652,
      2130968653
  };

  /**
   * One value at index 0. The same id also opens s1, t1, v1, c2 and L4.
   */
  public static final int[] v7 = new int[] {
      16842948
  };

  /**
   * Three values, all below 17 million, so the only valid indices are 0, 1 and 2.
   */
  public static final int[] w7 = new int[] {
      16842960,
      16842994,
      16842995
  };
}
