/*
 * Declares a fixed table of numeric identifiers as public static final fields: int constants with
 * small values from 0 to 61, and int arrays whose values fall in two bands, one near 16.8 million
 * and one near 2.13 billion. Nothing here is computed or changed by the class itself, so it acts
 * purely as a lookup source for other code. Many int constants share a value, and several arrays
 * repeat single values or whole sequences from other arrays, so no number can be read as belonging
 * to only one field.
 */
package app.resources.ids;

/**
 * Because the class is final it cannot be subclassed; it declares no constructor, so Java supplies
 * a public no-argument one, and an instance would carry no state since every field is static.
 */
public final class ResourceIds {
  /**
   * Each int field here is a compile-time constant, so javac copies its value into every class
   * that reads it; after a value is changed, every class using it must be recompiled or it keeps
   * the old number.
   */
  public final static int A = 2;
  /**
   * A0 and z4 both hold 39, and A4 and B0 both hold 40, so comparing a value against these names
   * cannot tell the members of such a pair apart.
   */
  public final static int A0 = 39;
  public final static int A1 = 8;
  public final static int A3 = 4;
  public final static int A4 = 40;
  public final static int B = 3;
  public final static int B0 = 40;
  public final static int B1 = 9;
  public final static int B2 = 0;
  public final static int B3 = 5;
  public final static int B4 = 41;
  public final static int C = 4;
  public final static int C1 = 10;
  public final static int C2 = 1;
  public final static int C3 = 6;
  public final static int C4 = 42;
  public final static int D = 5;
  /**
   * Many constants in this class hold 0 (for example B2, D0, K3, O and T0), and others repeat 1, 2
   * and so on, so two of them cannot both serve as case labels in one switch because the compiler
   * rejects duplicate case values.
   */
  public final static int D0 = 0;
  public final static int D1 = 11;
  public final static int D2 = 2;
  public final static int D3 = 7;
  public final static int D4 = 43;
  public final static int E = 6;
  public final static int E0 = 1;
  public final static int E1 = 12;
  public final static int E3 = 8;
  public final static int E4 = 44;
  public final static int F = 7;
  public final static int F0 = 2;
  public final static int F1 = 13;
  public final static int F3 = 9;
  public final static int F4 = 45;
  public final static int G = 8;
  public final static int G0 = 3;
  public final static int G1 = 14;
  public final static int G3 = 10;
  public final static int G4 = 46;
  public final static int H = 9;
  public final static int H0 = 4;
  public final static int H1 = 15;
  public final static int H3 = 12;
  public final static int H4 = 47;
  public final static int I = 10;
  public final static int I0 = 5;
  public final static int I1 = 16;
  public final static int I3 = 14;
  public final static int I4 = 48;
  public final static int J = 11;
  public final static int J0 = 6;
  public final static int J1 = 19;
  public final static int J4 = 49;
  public final static int K1 = 20;
  public final static int K3 = 0;
  public final static int K4 = 50;
  public final static int L4 = 51;
  public final static int M = 3;
  public final static int M3 = 0;
  public final static int M4 = 54;
  public final static int N1 = 1;
  public final static int N3 = 1;
  public final static int N4 = 55;
  public final static int O = 0;
  public final static int O1 = 2;
  public final static int O3 = 2;
  public final static int O4 = 56;
  public final static int P = 1;
  public final static int P1 = 3;
  public final static int P2 = 0;
  public final static int P3 = 3;
  public final static int P4 = 57;
  public final static int Q = 2;
  public final static int Q1 = 4;
  public final static int Q3 = 4;
  public final static int Q4 = 58;
  public final static int R = 3;
  public final static int R1 = 5;
  public final static int R3 = 5;
  public final static int R4 = 59;
  public final static int S = 4;
  public final static int S1 = 6;
  public final static int S2 = 0;
  public final static int S3 = 6;
  public final static int S4 = 60;
  public final static int T = 5;
  public final static int T0 = 0;
  public final static int T1 = 7;
  public final static int T2 = 1;
  public final static int T3 = 7;
  public final static int T4 = 61;
  public final static int U = 6;
  public final static int U0 = 1;
  public final static int U1 = 8;
  public final static int U2 = 2;
  public final static int U3 = 8;
  public final static int V = 7;
  public final static int V2 = 3;
  public final static int V3 = 9;
  public final static int V4 = 0;
  public final static int W = 8;
  public final static int W1 = 0;
  public final static int W2 = 4;
  public final static int W3 = 10;
  public final static int W4 = 1;
  public final static int X = 9;
  public final static int X0 = 0;
  public final static int X1 = 1;
  public final static int X2 = 5;
  public final static int X3 = 11;
  public final static int X4 = 2;
  public final static int Y = 10;
  public final static int Y1 = 2;
  public final static int Y2 = 6;
  public final static int Y3 = 12;
  public final static int Z = 11;
  public final static int Z0 = 0;
  public final static int Z1 = 3;
  public final static int Z2 = 7;
  public final static int Z3 = 13;
  public final static int a0 = 12;
  public final static int a1 = 1;
  public final static int a2 = 4;
  public final static int a3 = 8;
  public final static int a4 = 14;
  public final static int b0 = 13;
  public final static int b2 = 5;
  public final static int b3 = 9;
  public final static int b4 = 15;
  public final static int c0 = 14;
  public final static int c2 = 6;
  public final static int c4 = 16;
  public final static int d0 = 15;
  public final static int d2 = 7;
  public final static int d4 = 17;
  public final static int e0 = 16;
  public final static int e1 = 0;
  public final static int e2 = 8;
  public final static int e4 = 18;
  public final static int f0 = 17;
  public final static int f1 = 1;
  public final static int f2 = 9;
  public final static int f4 = 19;
  public final static int g0 = 18;
  public final static int g1 = 2;
  public final static int g3 = 0;
  public final static int g4 = 20;
  public final static int h0 = 19;
  public final static int h2 = 0;
  public final static int h3 = 1;
  public final static int h4 = 21;
  public final static int i0 = 20;
  public final static int i2 = 1;
  public final static int i3 = 2;
  public final static int i4 = 22;
  public final static int j0 = 21;
  public final static int j2 = 2;
  public final static int j3 = 3;
  public final static int j4 = 23;
  public final static int k0 = 22;
  public final static int k2 = 3;
  public final static int k3 = 4;
  public final static int k4 = 24;
  public final static int l0 = 23;
  public final static int l2 = 4;
  public final static int l3 = 5;
  public final static int l4 = 25;
  public final static int m0 = 24;
  public final static int m2 = 8;
  public final static int m3 = 6;
  public final static int m4 = 26;
  /**
   * Java names are case-sensitive, so this int n is a separate field from the int array N declared
   * further down; likewise A is an int constant while a is an int array.
   */
  public final static int n = 0;
  public final static int n0 = 25;
  public final static int n2 = 9;
  public final static int n3 = 7;
  public final static int n4 = 27;
  public final static int o = 1;
  public final static int o0 = 26;
  public final static int o4 = 28;
  public final static int p0 = 27;
  public final static int p2 = 0;
  public final static int p4 = 29;
  public final static int q0 = 28;
  public final static int q1 = 0;
  public final static int q2 = 1;
  public final static int q4 = 30;
  public final static int r0 = 29;
  public final static int r4 = 31;
  public final static int s0 = 30;
  public final static int s1 = 0;
  public final static int s2 = 0;
  public final static int s4 = 32;
  public final static int t0 = 31;
  public final static int t1 = 1;
  public final static int t2 = 1;
  public final static int t4 = 33;
  public final static int u0 = 32;
  public final static int u1 = 2;
  public final static int u4 = 34;
  public final static int v0 = 33;
  public final static int v1 = 3;
  public final static int v2 = 0;
  public final static int v4 = 35;
  public final static int w0 = 34;
  public final static int w1 = 4;
  public final static int w2 = 1;
  public final static int w3 = 0;
  public final static int w4 = 36;
  public final static int x0 = 35;
  public final static int x1 = 5;
  public final static int x3 = 1;
  public final static int x4 = 37;
  public final static int y = 0;
  public final static int y0 = 36;
  public final static int y1 = 6;
  public final static int y2 = 0;
  public final static int y3 = 2;
  public final static int y4 = 38;
  public final static int z = 1;
  public final static int z0 = 38;
  public final static int z1 = 7;
  public final static int z2 = 1;
  public final static int z3 = 3;
  /**
   * Every int constant above lies between 0 and 61 inclusive, the highest being T4 at 61, so each
   * one survives narrowing to byte or short unchanged.
   */
  public final static int z4 = 39;

  /**
   * The values are listed in ascending order, from 2130968649 up to 2130969529, and all are below
   * Integer.MAX_VALUE (2147483647), so they fit in int without overflow. The final modifier fixes
   * only the array reference: any code can still assign to an element such as a[0], and every
   * reader of a then sees the new value because all of them share the one array object.
   */
  public final static int[] a = new int[] {
      2130968649, 2130968656, 2130968657, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823,
      2130968824, 2130968863, 2130968882, 2130968883, 2130968908, 2130968993, 2130968999, 2130969005,
      2130969006, 2130969009, 2130969028, 2130969041, 2130969156, 2130969233, 2130969278, 2130969286,
      2130969287, 2130969407, 2130969410, 2130969519, 2130969529
  };

  /**
   * b holds a single value, and 16842931 is also the first value of P0 and of l1, so a search for
   * it finds it in more than one array.
   */
  public final static int[] b = new int[] { 16842931 };

  /**
   * The only value here, 16843071, is also the first value of L and appears inside Z4.
   */
  public final static int[] c = new int[] { 16843071 };

  /**
   * d has length zero: a loop over it runs no iterations, and any index into it, even 0, throws
   * ArrayIndexOutOfBoundsException.
   */
  public final static int[] d = new int[0];

  /**
   * Five of e's six values also appear in a; 2130968779 does not, so e is not a subset of a.
   */
  public final static int[] e = new int[] { 2130968649, 2130968656, 2130968779, 2130968993, 2130969410, 2130969529 };

  public final static int[] f = new int[] { 2130968927, 2130969029 };

  /**
   * Smaller values come before larger ones here: 16842994 first, then the values near 2.13 billion
   * in ascending order.
   */
  public final static int[] g = new int[] {
      16842994, 2130968708, 2130968709, 2130969145, 2130969146, 2130969227, 2130969360, 2130969362
  };

  /**
   * h and p3 hold the same six values in the same order but are separate objects, so h == p3 is
   * false while Arrays.equals(h, p3) is true, and writing an element of one leaves the other
   * unchanged.
   */
  public final static int[] h = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

  /**
   * The last value of i, 16843161, is also the first value of j and the only value of q3.
   */
  public final static int[] i = new int[] { 16842960, 16843161 };

  public final static int[] j = new int[] { 16843161, 16843849, 16843850, 16843851 };

  /**
   * k opens with three values from the lower band and then 2130968908, a value that recurs in many
   * other arrays here, including a, v, w, R0, V0, r1, H2 and f3.
   */
  public final static int[] k = new int[] {
      16842964, 16843919, 16844096, 2130968908, 2130968928, 2130969135, 2130969136, 2130969400
  };

  public final static int[] l = new int[] { 2130969394, 2130969395, 2130969397, 2130969398 };

  public final static int[] m = new int[] { 2130969132, 2130969133 };

  public final static int[] p = new int[] { 16843033, 2130969385, 2130969517, 2130969518 };

  public final static int[] q = new int[] { 16843074, 2130969514, 2130969515, 2130969516 };

  /**
   * r and s both begin with 16842804, as do N, A2, U4 and Z4.
   */
  public final static int[] r = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

  public final static int[] s = new int[] {
      16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968892, 2130968893,
      2130968894, 2130968895, 2130968897, 2130968898, 2130968899, 2130968900, 2130968951, 2130968973,
      2130968982, 2130969062, 2130969138, 2130969458, 2130969492
  };

  /**
   * t holds a run of consecutive values from 2130968579 to 2130968611 with 2130968592 skipped, so
   * a position in t cannot be found by subtracting 2130968579 and adding 2: 2130968593 sits at
   * index 15, not at 2130968593 - 2130968579 + 2 = 16.
   */
  public final static int[] t = new int[] {
      16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
      2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
      2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
      2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
      2130968610, 2130968611, 2130968615, 2130968621, 2130968622, 2130968623, 2130968624, 2130968641,
      2130968684, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968711, 2130968712,
      2130968735, 2130968742, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790,
      2130968791, 2130968800, 2130968801, 2130968808, 2130968832, 2130968879, 2130968880, 2130968881,
      2130968884, 2130968886, 2130968902, 2130968903, 2130968905, 2130968906, 2130968907, 2130969005,
      2130969023, 2130969141, 2130969142, 2130969143, 2130969144, 2130969147, 2130969148, 2130969149,
      2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969255, 2130969256,
      2130969257, 2130969277, 2130969279, 2130969294, 2130969296, 2130969297, 2130969298, 2130969324,
      2130969325, 2130969326, 2130969327, 2130969377, 2130969378, 2130969417, 2130969469, 2130969471,
      2130969472, 2130969473, 2130969475, 2130969476, 2130969477, 2130969478, 2130969486, 2130969487,
      2130969532, 2130969533, 2130969534, 2130969535, 2130969563, 2130969577, 2130969578, 2130969579,
      2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586
  };

  public final static int[] u = new int[] {
      2130968650, 2130968660, 2130968662, 2130969007, 2130969191, 2130969237, 2130969562
  };

  /**
   * v ends with 2130969249, 2130969251 and 2130969252, which are exactly the three values of j1,
   * in the same order.
   */
  public final static int[] v = new int[] {
      2130968658, 2130968908, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969000,
      2130969249, 2130969251, 2130969252
  };

  public final static int[] w = new int[] {
      2130968658, 2130968908, 2130969033, 2130969036, 2130969038, 2130969039, 2130969042, 2130969054,
      2130969055, 2130969056, 2130969061, 2130969199
  };

  public final static int[] x = new int[] {
      16843840, 2130968658, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677,
      2130968678, 2130968679, 2130968987, 2130969330, 2130969333
  };

  /**
   * K holds a single value, so K[0] is its only valid index.
   */
  public final static int[] K = new int[] { 2130968625 };

  public final static int[] L = new int[] {
      16843071, 16843072, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722,
      2130968825, 2130968826, 2130968827, 2130968828, 2130968829
  };

  /**
   * N's values 2130969330 and 2130969333 appear as an adjacent pair in several other arrays as
   * well, including x, V0, r1, g2, u2, c3 and L3.
   */
  public final static int[] N = new int[] {
      16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739, 2130968740,
      2130968741, 2130968743, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749, 2130968750,
      2130968751, 2130968752, 2130968753, 2130968758, 2130968759, 2130968760, 2130968762, 2130968772,
      2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968919, 2130968998,
      2130969010, 2130969014, 2130969312, 2130969330, 2130969333, 2130969357, 2130969488, 2130969497
  };

  public final static int[] C0 = new int[] {
      2130968737, 2130968754, 2130968755, 2130968756, 2130969328, 2130969363, 2130969364
  };

  public final static int[] K0 = new int[] {
      2130968782, 2130968783, 2130968830, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933,
      2130968934, 2130968935, 2130969194, 2130969319, 2130969321, 2130969401, 2130969519, 2130969520,
      2130969531
  };

  public final static int[] L0 = new int[] { 2130969070, 2130969071 };

  public final static int[] M0 = new int[] { 16843173, 16843551, 2130968626 };

  public final static int[] N0 = new int[] { 16843015, 2130968706, 2130968713, 2130968714 };

  public final static int[] O0 = new int[] { 2130969058, 2130969399 };

  public final static int[] P0 = new int[] {
      16842931, 2130969067, 2130969068, 2130969069, 2130969118, 2130969128, 2130969129
  };

  public final static int[] Q0 = new int[] {
      2130968637, 2130968638, 2130968665, 2130968784, 2130968896, 2130968986, 2130969376, 2130969504
  };

  public final static int[] R0 = new int[] { 2130968908, 2130968937, 2130968998, 2130969357, 2130969361 };

  public final static int[] S0 = new int[] { 2130968669, 2130968670 };

  public final static int[] V0 = new int[] {
      16842766, 2130968658, 2130968659, 2130968683, 2130968908, 2130968919, 2130968944, 2130968945,
      2130968998, 2130969008, 2130969193, 2130969284, 2130969312, 2130969330, 2130969333, 2130969357,
      2130969559
  };

  /**
   * W0 holds only 2130968669, which is also the first of the two values in S0.
   */
  public final static int[] W0 = new int[] { 2130968669 };

  public final static int[] Y0 = new int[] { 2130969050, 2130969139 };

  public final static int[] b1 = new int[] {
      2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980
  };

  public final static int[] c1 = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130968972, 2130968981, 2130968982, 2130968983,
      2130969557
  };

  public final static int[] d1 = new int[] { 16843017, 16843264, 2130968984 };

  public final static int[] h1 = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
      16844049, 16844050, 16844051
  };

  public final static int[] i1 = new int[] { 16843173, 16844052 };

  public final static int[] j1 = new int[] { 2130969249, 2130969251, 2130969252 };

  public final static int[] k1 = new int[] {
      16842927, 16842948, 16843046, 16843047, 16843048, 2130968883, 2130968885, 2130969197, 2130969356
  };

  public final static int[] l1 = new int[] { 16842931, 16842996, 16842997, 16843137 };

  public final static int[] m1 = new int[] { 16843436, 16843437 };

  public final static int[] n1 = new int[] { 2130968651, 2130968652, 2130968653, 2130968654 };

  public final static int[] o1 = new int[] { 2130969168, 2130969169, 2130969170, 2130969171, 2130969172 };

  public final static int[] p1 = new int[] { 16843296 };

  public final static int[] r1 = new int[] {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968839,
      2130968908, 2130969009, 2130969011, 2130969012, 2130969013, 2130969015, 2130969016, 2130969312,
      2130969330, 2130969333, 2130969402, 2130969403
  };

  public final static int[] L1 = new int[] { 2130968736, 2130969328, 2130969364 };

  public final static int[] M1 = new int[] {
      16843277, 2130968867, 2130968868, 2130968869, 2130968870, 2130969295, 2130969587, 2130969588,
      2130969589
  };

  public final static int[] V1 = new int[] {
      16843191, 16843192, 16843193, 16843194, 2130969034, 2130969043, 2130969044, 2130969051,
      2130969052, 2130969056
  };

  public final static int[] g2 = new int[] {
      16843237, 2130968719, 2130968738, 2130968740, 2130969312, 2130969330, 2130969333, 2130969396,
      2130969402, 2130969403
  };

  public final static int[] o2 = new int[] { 2130968713, 2130969560 };

  /**
   * r2 has the same contents as o2, again as a distinct array object; the second value of both,
   * 2130969560, is also the only value of s3.
   */
  public final static int[] r2 = new int[] { 2130968713, 2130969560 };

  /**
   * u2's two values are the first two of c3, and c3 in turn equals the last four values of r1, in
   * the same order.
   */
  public final static int[] u2 = new int[] { 2130969330, 2130969333 };

  /**
   * A2 is x2 with 16842804 placed in front, so each value sits one index later in A2 than in x2:
   * 16844159 is x2[0] but A2[1].
   */
  public final static int[] x2 = new int[] { 16844159, 2130969138 };

  public final static int[] A2 = new int[] { 16842804, 16844159, 2130969138 };

  public final static int[] E2 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

  /**
   * F2 contains 2130968592, the one value missing from t's consecutive run, and also shares
   * 16842766, 16842960, 16843156, 16843230 and 16843231 with E2, while E2's 16843232 is absent
   * here.
   */
  public final static int[] F2 = new int[] {
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
      16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968818,
      2130969015, 2130969016, 2130969238, 2130969355, 2130969537
  };

  public final static int[] G2 = new int[] {
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969283, 2130969404
  };

  public final static int[] H2 = new int[] {
      16842964, 16842973, 16843039, 2130968908, 2130968992, 2130969033, 2130969035, 2130969037,
      2130969038, 2130969039, 2130969040, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
      2130969048, 2130969049, 2130969053, 2130969056, 2130969199
  };

  public final static int[] I2 = new int[] { 16843126, 16843465, 2130969246 };

  public final static int[] J2 = new int[] { 2130969393 };

  public final static int[] K2 = new int[] { 2130969561 };

  public final static int[] L2 = new int[] { 2130969248, 2130969254 };

  public final static int[] M2 = new int[] {
      16842948, 16842987, 16842993, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950,
      2130969066, 2130969311, 2130969375, 2130969386
  };

  public final static int[] N2 = new int[] { 2130969030 };

  public final static int[] O2 = new int[] { 2130968676 };

  public final static int[] Q2 = new int[] {
      16842970, 16843039, 16843296, 16843364, 2130968772, 2130968809, 2130968872, 2130968988,
      2130969018, 2130969063, 2130969292, 2130969293, 2130969322, 2130969323, 2130969406, 2130969414,
      2130969569
  };

  public final static int[] R2 = new int[] {
      2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968840, 2130968841, 2130968842,
      2130968843, 2130968844
  };

  public final static int[] c3 = new int[] { 2130969330, 2130969333, 2130969402, 2130969403 };

  public final static int[] d3 = new int[] {
      16842788, 16843078, 16843486, 16843487, 2130968990, 2130968991, 2130969059, 2130969060,
      2130969505, 2130969506, 2130969507, 2130969511, 2130969512, 2130969513, 2130969542, 2130969543,
      2130969544, 2130969545
  };

  public final static int[] e3 = new int[] { 2130969372, 2130969373, 2130969374 };

  public final static int[] f3 = new int[] {
      16843039, 2130968613, 2130968633, 2130968655, 2130968658, 2130968659, 2130968908, 2130969189
  };

  public final static int[] o3 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969278 };

  public final static int[] p3 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

  /**
   * q3's only value, 16843161, also appears in i and j.
   */
  public final static int[] q3 = new int[] { 16843161 };

  public final static int[] r3 = new int[] {
      16843044, 16843045, 16843074, 2130969359, 2130969379, 2130969415, 2130969416, 2130969418,
      2130969508, 2130969509, 2130969510, 2130969541, 2130969546, 2130969547
  };

  public final static int[] s3 = new int[] { 2130969560 };

  public final static int[] t3 = new int[] { 16842754, 16842994, 16843087 };

  /**
   * u3 runs from 2130969419 to 2130969444 in steps of one except that 2130969441 is absent, so
   * 2130969442 sits at index 22 rather than 23.
   */
  public final static int[] u3 = new int[] {
      2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426,
      2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434,
      2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442, 2130969443,
      2130969444
  };

  public final static int[] v3 = new int[] {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 16844165, 2130968973, 2130968982, 2130969458, 2130969492
  };

  public final static int[] J3 = new int[] { 2130969490 };

  /**
   * L3 is built from short consecutive runs, such as 2130968689 through 2130968699, separated by
   * gaps, so a position cannot be worked out from the difference between two values on opposite
   * sides of a gap.
   */
  public final static int[] L3 = new int[] {
      16842766, 16842906, 16843088, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693,
      2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968845, 2130968846,
      2130968847, 2130968848, 2130968849, 2130968850, 2130968911, 2130968912, 2130968913, 2130968914,
      2130968915, 2130968916, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925,
      2130968926, 2130968994, 2130968995, 2130968996, 2130968997, 2130969001, 2130969002, 2130969003,
      2130969004, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969271, 2130969272,
      2130969273, 2130969280, 2130969281, 2130969282, 2130969330, 2130969333, 2130969388, 2130969389,
      2130969390, 2130969391, 2130969392, 2130969411, 2130969412, 2130969413
  };

  public final static int[] U4 = new int[] { 16842804, 2130968917, 2130968918 };

  /**
   * Y4 contains the consecutive run 2130968819 through 2130968824, the same six values that appear
   * consecutively in a.
   */
  public final static int[] Y4 = new int[] {
      16842927, 16843072, 2130968707, 2130968780, 2130968781, 2130968819, 2130968820, 2130968821,
      2130968822, 2130968823, 2130968824, 2130969156, 2130969157, 2130969190, 2130969199, 2130969231,
      2130969232, 2130969278, 2130969407, 2130969408, 2130969409, 2130969519, 2130969521, 2130969522,
      2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528
  };

  public final static int[] Z4 = new int[] {
      16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
  };

  /**
   * a5 begins with 16842752, the smallest value in any array in this class.
   */
  public final static int[] a5 = new int[] { 16842752, 16842970, 2130969250, 2130969253, 2130969502 };

  public final static int[] b5 = new int[] { 16842964, 2130968658, 2130968659 };

  /**
   * c5's single value, 16842948, also appears in k1 and is the first value of M2.
   */
  public final static int[] c5 = new int[] { 16842948 };

  /**
   * d5's three values all lie in the lower band in ascending order, and 16842960 also appears in
   * i, E2 and F2.
   */
  public final static int[] d5 = new int[] { 16842960, 16842994, 16842995 };

}
