/*
 * Applies one fixed pass of bitwise mixing to the fields of the object held in state, rewriting
 * them in place through a long, strictly ordered run of AND, OR, XOR and AND-NOT assignments. The
 * transformer only keeps a reference to that object, so each call to transform starts from
 * whatever values the previous call, or any other holder of the reference, left behind. Only &, |,
 * ^ and ~ are used, with no shifts or arithmetic, so each bit position of every field is computed
 * independently of all others, and tracing a single bit explains the whole word. Many fields are
 * read as inputs, then overwritten and reused as temporaries several times, so statement order is
 * the data flow: moving a line across any write to a field it reads changes the result.
 */
package unnamed;

import com.google.android.gms.internal.f;

/**
 * Mixes the bit-sliced state held in {@code state} in place; the byte arrays are not read or written.
 */
public final class CipherTransformer implements CipherTransform {

    /**
     * Holds the exact object given to the constructor; it is final and assigned directly, so every
     * change transform makes is visible to every other code holding that same reference.
     */
    final f state;

    /**
     * Stores the reference as given; a null argument is accepted here but makes the very first
     * field access in transform throw NullPointerException.
     */
    private CipherTransformer(f state) {
        this.state = state;
    }

    /**
     * Delegates to the private constructor, so both ways of building the transformer end with only
     * the state reference stored.
     */
    public CipherTransformer(f state, byte unused) {
        this(state);
    }

    /**
     * The body has no branches or loops, so one call always runs the same fixed sequence whatever
     * the data. Since neither array is dereferenced, null arrays cause no exception; only a null
     * state does.
     */
    @Override
    public final void transform(byte[] input, byte[] output) {
        // Per bit, ap becomes (((ap AND NOT I) XOR bJ) OR bb) XOR ar. Example with 4-bit values
        // ap=1100, I=1010, bJ=0011, bb=1000, ar=0101: 0100, then 0111, then 1111, then 1010.
        state.ap &= ~state.I;
        state.ap ^= state.bJ;
        state.ap |= state.bb;
        state.ap ^= state.ar;
        // am and then T absorb the freshly built ap, so these two lines must stay after the four
        // steps that rebuild ap.
        state.am ^= state.ap;
        state.T ^= state.am;
        // bk, aS and R are updated from aQ, bW and bL before those three are rewritten further
        // down, so this chain sees the values they held when the call began.
        state.bk |= state.c;
        state.bk ^= state.aQ;
        state.bk |= state.I;
        state.bk ^= state.bW;
        state.aS ^= state.bk;
        state.aS &= state.k;
        state.aS ^= state.bL;
        state.R ^= state.aS;
        // E must absorb the old aA before aA is overwritten on the next-but-one line; swapping
        // these would fold E AND a back into E instead.
        state.aA ^= state.bm;
        state.E ^= state.aA;
        // aA becomes the set of bits where both E and a are 1; most of the following temporaries
        // are built by masking ak and ac with it.
        state.aA = state.E & state.a;
        state.bm = state.ak & ~state.aA;
        state.aS = state.ak & state.aA;
        state.bL = state.ak & state.aA;
        state.bL = state.ac & ~state.bL;
        state.bk = state.ac & state.aA;
        // a AND NOT (E AND a) equals a AND NOT E. Example: a=1010, E=1100 gives aA=1000 and
        // bW=0010.
        state.bW = state.a & ~state.aA;
        // aQ, am and ap all start from ak AND NOT bW; bW is itself rewritten from the same
        // expression only after these three copies are taken, so the mask they see is still a AND
        // NOT E.
        state.aQ = state.ak & ~state.bW;
        state.am = state.ak & ~state.bW;
        state.am ^= state.E;
        state.ap = state.ak & ~state.bW;
        state.ap ^= state.aA;
        state.ap |= state.ac;
        state.bW = state.ak & ~state.bW;
        // ar first serves as a short-lived temporary, (E OR ce) XOR ch XOR M, which is folded into
        // bJ at the end of this block; right after that ar is reused for an unrelated value.
        state.ar = state.E | state.ce;
        state.ar ^= state.ch;
        state.ar ^= state.M;
        state.bJ = state.be & ~state.E;
        state.bJ &= state.M;
        state.bJ ^= state.ch;
        // Clearing the bits where g is 1 before the XOR means that at those positions bJ ends up
        // equal to ar alone, and elsewhere it is ar XOR the masked term. Per bit: g=1 gives ar;
        // g=0 with term 1 and ar 1 gives 0.
        state.bJ &= ~state.g;
        state.bJ ^= state.ar;
        state.ar = state.ce & ~state.E;
        state.ar ^= state.ah;
        state.ar &= state.M;
        state.aT = state.E | state.a;
        state.aJ = state.ak & ~state.aT;
        state.aJ ^= state.aT;
        state.aJ = state.ac & ~state.aJ;
        state.bh = state.ak & state.aT;
        state.bh ^= state.E;
        state.bk ^= state.bh;
        state.bk |= state.M;
        state.bh = state.ac & state.bh;
        // cg must read aT before bm is XORed with it and aT is then replaced by bm XOR ac on the
        // following lines.
        state.cg = state.aT | state.ac;
        state.bm ^= state.aT;
        state.aT = state.bm ^ state.ac;
        state.s = state.E & ~state.a;
        state.bW ^= state.s;
        state.bW &= ~state.ac;
        state.bW ^= state.bX;
        state.bA = state.s ^ state.ak;
        state.bh ^= state.bA;
        state.bA = state.s & ~state.ac;
        state.bA ^= state.bm;
        state.bA |= state.M;
        state.aS ^= state.s;
        state.bm = state.ak & state.s;
        state.bm ^= state.aA;
        state.bm = state.ac & ~state.bm;
        state.bm ^= state.aS;
        state.bm &= ~state.M;
        state.bm ^= state.aT;
        state.s = state.ak & state.s;
        state.aT = state.E ^ state.a;
        state.s ^= state.aT;
        state.ap ^= state.s;
        state.ap &= ~state.M;
        state.aS = state.ak & state.aT;
        state.aS ^= state.aA;
        state.aV = state.ak & ~state.aT;
        state.aV ^= state.aA;
        // (ai AND NOT E) XOR ai reduces to ai AND E, so this chain masks that with M, XORs in E,
        // clears bits set in g, XORs E again and finally keeps only the bits of o not set in the
        // result.
        state.aA = state.ai & ~state.E;
        state.aA ^= state.ai;
        state.aA &= state.M;
        state.aA ^= state.E;
        state.aA &= ~state.g;
        state.aA ^= state.E;
        state.aA = state.o & ~state.aA;
        // bR holds a AND NOT E, the value bW had before it was overwritten above; it is reread by
        // several of the masks that follow.
        state.bR = state.a & ~state.E;
        state.bO = state.ak & state.bR;
        state.ao = state.ac & ~state.bO;
        state.ao ^= state.am;
        state.ao |= state.M;
        state.ao ^= state.bh;
        state.bO = state.ac & state.bO;
        state.bO ^= state.aV;
        state.aV = state.ak & state.bR;
        state.aV ^= state.aT;
        state.bL = state.aV ^ state.bL;
        state.bL |= state.M;
        state.aV = state.ak & state.bR;
        state.aV ^= state.bR;
        state.aV = state.ac & state.aV;
        state.aV ^= state.s;
        state.bA = state.aV ^ state.bA;
        state.bA &= state.U;
        state.bA = state.ao ^ state.bA;
        // br absorbs the value built into bA by the preceding chain; cf and ay are then adjusted
        // with the new br, and bA is reused to hold br OR cb, which is later XORed with bG and
        // further folded before reaching bF.
        state.br = state.bA ^ state.br;
        state.cf |= state.br;
        state.ay &= ~state.br;
        state.bA = state.br | state.cb;
        state.ao = state.ac & state.bR;
        state.ao ^= state.bX;
        state.ao &= ~state.M;
        state.ao ^= state.bO;
        state.ao = state.U & ~state.ao;
        state.ao ^= state.bm;
        // j is updated here, and the following block splits on it: ao first keeps the bits of j
        // where bE is 1, and later the bits where bE is 0.
        state.j ^= state.ao;
        state.ao = state.j & state.bE;
        // bm and bO start from the same value, the bits of ao not set in bl; they diverge only
        // through the different terms XORed into each below.
        state.bm = state.ao & ~state.bl;
        state.bO = state.ao & ~state.bl;
        state.bH ^= state.ao;
        state.ao = state.j & ~state.bE;
        state.bX = state.ao & ~state.bl;
        state.bX ^= state.ao;
        state.aV = state.ao ^ state.bl;
        state.s = state.aL & ~state.aV;
        state.aT = state.aL & state.aV;
        state.aT ^= state.bH;
        state.ao &= state.aL;
        state.ao ^= state.bX;
        // bX is the XOR of bE and j, for example bE=1100, j=1010 gives 0110; it then feeds bH, bV
        // and bN through masks by aL.
        state.bX = state.bE ^ state.j;
        state.bH = state.bX & ~state.aL;
        state.bV ^= state.bX;
        state.bh = state.aL & state.bV;
        state.am = state.aL & ~state.bV;
        state.am ^= state.j;
        // aw = bE OR j, so aw AND NOT j reduces to bE AND NOT j; with bE=1100 and j=1010 that is
        // 0100.
        state.aw = state.bE | state.j;
        state.bu = state.aw & ~state.j;
        state.bN = state.aL | state.bu;
        state.bN ^= state.aV;
        state.ci ^= state.bu;
        state.bu = state.ci & state.aL;
        state.bu ^= state.j;
        state.ci &= state.aL;
        state.bm ^= state.aw;
        state.ci ^= state.bm;
        state.aI ^= state.aw;
        state.aI &= ~state.aL;
        state.bm = state.j & ~state.bl;
        state.bm ^= state.bE;
        state.bm &= ~state.aL;
        state.bm ^= state.bV;
        // bV is set to bE AND NOT j, the same value bu first took above, because bu has since been
        // rewritten from ci and can no longer supply it.
        state.bV = state.bE & ~state.j;
        state.bO ^= state.bV;
        state.s ^= state.bO;
        state.bO = state.bV & ~state.bl;
        state.bO ^= state.aw;
        state.bh ^= state.bO;
        state.bH ^= state.bO;
        state.bV &= ~state.bl;
        state.bV ^= state.j;
        state.cc ^= state.bV;
        state.bV = state.j ^ state.bl;
        state.bV = state.aL | state.bV;
        state.bV ^= state.bX;
        state.aQ ^= state.bR;
        state.aQ &= state.ac;
        state.aQ ^= state.aS;
        state.ap ^= state.aQ;
        state.aQ = state.bw ^ state.E;
        state.aQ &= ~state.M;
        state.aQ ^= state.bw;
        state.aQ = state.g | state.aQ;
        state.bw = state.ai & ~state.E;
        state.an ^= state.bw;
        state.an = state.g | state.an;
        state.aS = state.bw & state.M;
        state.aS ^= state.ch;
        state.aS = state.g | state.aS;
        state.aS ^= state.bw;
        state.aS = state.o & state.aS;
        state.aS ^= state.bJ;
        // aS reads H here, before H is rewritten further down, so it gets the value H held at the
        // start of the call; aS then acts as the main selector for the long group of combinations
        // with P, af and d.
        state.aS ^= state.H;
        state.ci &= ~state.aS;
        state.ci ^= state.bH;
        // bH, bR, by, bO and bI are different AND, OR and AND-NOT combinations of aS, P and af;
        // each is read within a few lines, often masked by d, before being overwritten again.
        state.bH = state.aS & ~state.P;
        state.bJ = state.af & state.bH;
        state.bH ^= state.af;
        state.n ^= state.bH;
        state.cc |= state.aS;
        state.bH = state.P | state.aS;
        state.bw = state.af & ~state.bH;
        state.bw ^= state.aS;
        state.bw &= state.d;
        state.ch = state.af & state.bH;
        state.bR = state.af & ~state.bH;
        state.bX = state.d & ~state.bR;
        state.bX ^= state.by;
        state.by = state.bH & ~state.aS;
        state.bO = state.bH ^ state.af;
        state.aw = state.d | state.bO;
        state.bB ^= state.bH;
        state.bw ^= state.bB;
        state.bB = state.aS & state.P;
        state.aV = state.d | state.bB;
        state.aW = state.bB ^ state.af;
        state.aW ^= state.d;
        state.bI = state.aS & ~state.bB;
        state.bJ ^= state.bI;
        state.au ^= state.bI;
        state.au |= state.d;
        state.au ^= state.af;
        state.bU ^= state.bI;
        state.bI = state.d & ~state.bU;
        // bc is the XOR of P and aS; it is then reused three times as a mask against af before
        // being rewritten into its final value for this block.
        state.bc = state.P ^ state.aS;
        state.ch ^= state.bc;
        state.ch |= state.d;
        state.bZ = state.af & state.bc;
        state.bZ ^= state.bB;
        state.bZ &= ~state.d;
        state.bZ ^= state.bU;
        state.bU = state.af & state.bc;
        state.bU ^= state.by;
        state.bU = state.d & ~state.bU;
        state.bc = state.af & ~state.bc;
        state.bc ^= state.bH;
        state.bc |= state.d;
        state.bc ^= state.bR;
        state.aB ^= state.aS;
        state.ch ^= state.aB;
        state.bx ^= state.aB;
        state.bu |= state.aS;
        state.bu ^= state.ao;
        state.ao = state.d & ~state.aS;
        state.ao ^= state.bJ;
        state.s &= ~state.aS;
        state.s ^= state.aT;
        state.am &= ~state.aS;
        state.am ^= state.bV;
        state.bV = state.af & ~state.aS;
        state.bV ^= state.aS;
        state.bU ^= state.bV;
        state.bV |= state.d;
        state.bh &= ~state.aS;
        state.bh ^= state.bm;
        state.aI |= state.aS;
        state.aI ^= state.bN;
        state.bN = state.ax & ~state.E;
        state.bN ^= state.ah;
        // ah is overwritten only here; its earlier read while building ar saw the value from the
        // previous call.
        state.ah = state.bN & state.M;
        state.at ^= state.bN;
        state.bN = state.be & ~state.E;
        state.bN ^= state.ce;
        state.ah ^= state.bN;
        state.ah |= state.g;
        state.ax &= ~state.E;
        state.ax ^= state.be;
        state.ax &= state.M;
        // ce was read several times above as an input; those reads must stay before this overwrite
        // with E XOR ak.
        state.ce = state.E ^ state.ak;
        state.cg ^= state.ce;
        state.bL ^= state.cg;
        state.aJ ^= state.ce;
        state.bk ^= state.aJ;
        state.bk = state.U & ~state.bk;
        state.bk ^= state.ap;
        state.l ^= state.bk;
        state.bk = state.E | state.ai;
        state.bk ^= state.aO;
        state.ar ^= state.bk;
        state.ax ^= state.bk;
        state.ah ^= state.ax;
        state.ax = state.E | state.ai;
        state.ax ^= state.w;
        state.ax &= ~state.M;
        state.ax = state.g | state.ax;
        state.ax ^= state.ar;
        state.ax = state.o & ~state.ax;
        state.ar = state.E | state.be;
        state.ar &= state.M;
        state.ar ^= state.bN;
        state.aQ ^= state.ar;
        state.aA ^= state.aQ;
        // D absorbs the aA chain, and aA is immediately replaced by T XOR D using the new D, so
        // these two lines cannot be swapped.
        state.D ^= state.aA;
        state.aA = state.T ^ state.D;
        state.aR |= state.D;
        state.aR ^= state.av;
        state.av = state.aR & ~state.br;
        state.aR = state.br & ~state.aR;
        state.bj &= ~state.D;
        state.bj ^= state.bg;
        state.av ^= state.bj;
        state.I ^= state.av;
        state.aR ^= state.bj;
        state.bT ^= state.aR;
        state.bP &= ~state.D;
        state.bP ^= state.aH;
        state.aH = state.bP & ~state.br;
        state.bP = state.br & ~state.bP;
        // This group splits T and D into their four regions. With T=1100, D=1010: aR=T AND NOT
        // D=0100, bg=T AND D=1000, aQ=D AND NOT bg=0010, and bN=(D OR T) AND NOT D=0100, so bN
        // equals aR and, later, bP equals aQ.
        state.aR = state.T & ~state.D;
        state.bj = state.aR & ~state.L;
        state.av = state.aR & ~state.L;
        state.bg = state.T & state.D;
        state.aQ = state.D & ~state.bg;
        state.ar = state.L | state.aQ;
        state.bN = state.D | state.T;
        state.bN &= ~state.D;
        state.bd |= state.D;
        state.bd ^= state.bq;
        state.aH ^= state.bd;
        // ak is updated only here; all of its many earlier reads in this call used the value it
        // held at entry.
        state.ak ^= state.aH;
        state.bP ^= state.bd;
        state.aa ^= state.bP;
        state.bP = state.D & ~state.T;
        state.bs ^= state.E;
        state.aq ^= state.bs;
        state.aq &= ~state.M;
        state.aq ^= state.bW;
        state.aq = state.U & state.aq;
        state.aq ^= state.bL;
        state.aj ^= state.aq;
        // With aj freshly updated, this block combines aj, p, x and F. bL and bW both start as p
        // AND NOT aj and differ only through later XORs.
        state.aq = state.F | state.aj;
        state.bL = state.p & ~state.aj;
        state.bW = state.p & ~state.aj;
        state.bs = state.p & state.aj;
        state.bs = state.F & ~state.bs;
        state.bD ^= state.aj;
        // bd = aj AND NOT x, so aj AND NOT bd reduces to aj AND x. Example: aj=1100, x=1010 gives
        // bd=0100 and bq=1000.
        state.bd = state.aj & ~state.x;
        state.aH = state.p & state.bd;
        state.bq = state.aj & ~state.bd;
        state.bk = state.F & ~state.bq;
        state.aO = state.p & ~state.bd;
        state.aO ^= state.bd;
        state.ap = state.aj & state.x;
        state.aJ = state.ap ^ state.p;
        state.aq = state.aJ ^ state.aq;
        state.aJ &= state.F;
        state.ce = state.p & state.aj;
        state.cg = state.p & ~state.aj;
        state.cg = state.cg & state.F;
        state.cg ^= state.bK;
        state.cg = state.h & ~state.cg;
        state.bK = state.p & ~state.aj;
        state.bK = state.bd ^ state.bK;
        state.bd = state.p & state.aj;
        state.bd ^= state.ap;
        state.bm = state.bd & state.F;
        state.aT = state.bd & ~state.F;
        state.aT ^= state.bd;
        state.aT = state.h & state.aT;
        state.aT = state.N | state.aT;
        state.bd = state.p & state.aj;
        state.bJ = state.p & ~state.aj;
        state.bJ ^= state.ap;
        state.bJ &= state.F;
        state.bJ ^= state.bD;
        state.bJ = state.h & state.bJ;
        state.bD = state.x ^ state.aj;
        state.bd ^= state.bD;
        state.bd &= ~state.F;
        state.bd ^= state.bK;
        state.ap = state.p & ~state.bD;
        state.ap &= state.F;
        state.bL ^= state.bD;
        state.bm ^= state.bL;
        state.bm = state.h & state.bm;
        state.bm ^= state.aq;
        state.aJ ^= state.bD;
        state.bG ^= state.aJ;
        state.aJ = state.aj & ~state.bg;
        state.bD = state.x & ~state.aj;
        state.aq = state.F & ~state.bD;
        state.aq ^= state.bK;
        state.aq = state.h & state.aq;
        state.bW ^= state.bD;
        state.bK = state.F & ~state.bW;
        state.bK ^= state.bq;
        state.aq ^= state.bK;
        state.aq &= ~state.N;
        state.aq ^= state.bm;
        // Y absorbs the finished aq chain; Y is later used as a mask with e and A, so this update
        // must come first.
        state.Y ^= state.aq;
        state.bW = state.F & ~state.bW;
        state.bW ^= state.aO;
        state.cg ^= state.bW;
        state.bW = state.bD | state.aj;
        state.ce ^= state.bW;
        state.bs ^= state.ce;
        state.bs = state.h & state.bs;
        state.bs ^= state.bk;
        state.bs |= state.N;
        state.bs ^= state.bG;
        // bs absorbs C after being built from the ce and bk terms; its value is read later as a
        // mask with ai and g.
        state.bs ^= state.C;
        state.aH ^= state.bW;
        state.ap ^= state.aH;
        state.bJ ^= state.ap;
        state.bJ &= ~state.N;
        state.bJ ^= state.cg;
        state.ac ^= state.bJ;
        state.bJ = state.p & state.bD;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h & ~state.bJ;
        state.bJ ^= state.bd;
        state.aT ^= state.bJ;
        // G absorbs aT here; the q and G combinations further down depend on this updated G.
        state.G ^= state.aT;
        state.be &= ~state.E;
        state.be ^= state.ai;
        state.be &= state.M;
        state.be = state.g | state.be;
        state.be ^= state.at;
        state.ax ^= state.be;
        // ad absorbs ax, then immediately clears bits of W and rebuilds aN from ad, so both see
        // the new ad.
        state.ad ^= state.ax;
        state.W &= ~state.ad;
        state.aN = state.ad & ~state.aN;
        state.ax = state.E | state.ai;
        state.ax = state.M & ~state.ax;
        state.an ^= state.ax;
        state.an &= state.o;
        state.an ^= state.ah;
        state.Z ^= state.an;
        state.bM ^= state.Z;
        // This block combines Z, f, B and br; an and ah start from f OR Z widened by B and, for
        // ah, by br.
        state.an = state.f | state.Z;
        state.ah = state.B | state.an;
        state.ah = state.br | state.ah;
        state.an = state.B | state.an;
        state.ax = state.Z & ~state.f;
        state.be = state.ax & ~state.B;
        state.at = state.ax & ~state.br;
        state.aT = state.ax ^ state.B;
        state.aT ^= state.br;
        state.bJ = state.Z & ~state.ax;
        state.bd = state.br | state.bJ;
        state.bd ^= state.Z;
        state.bD = state.bJ ^ state.B;
        state.bD &= ~state.br;
        state.bD ^= state.cb;
        state.an ^= state.bJ;
        state.an &= ~state.br;
        state.an ^= state.Z;
        state.bJ = state.ax & ~state.B;
        state.cb = state.B | state.ax;
        state.ay ^= state.cb;
        state.cb = state.Z & ~state.B;
        state.cg = state.Z & state.f;
        state.ap = state.f ^ state.Z;
        state.aH = state.ap & ~state.B;
        state.aH ^= state.cg;
        state.cf ^= state.aH;
        state.aH = state.ap & ~state.B;
        state.aH ^= state.ax;
        state.cb ^= state.ap;
        state.cb |= state.br;
        state.ax = state.f & ~state.Z;
        state.cg = state.B | state.ax;
        state.cg ^= state.ap;
        state.cb ^= state.cg;
        state.cg = state.B | state.ax;
        state.cg ^= state.f;
        state.bW = state.br | state.cg;
        state.at ^= state.cg;
        state.cg = state.ax | state.Z;
        state.bG = state.cg & ~state.B;
        state.bA ^= state.bG;
        state.ah ^= state.bG;
        state.bG = state.cg & ~state.B;
        state.bG ^= state.Z;
        state.bW ^= state.bG;
        state.bG = state.cg & ~state.B;
        state.bG ^= state.ap;
        state.bG |= state.br;
        state.bJ ^= state.cg;
        state.bG ^= state.bJ;
        state.bJ = state.ax & ~state.B;
        state.bJ ^= state.ap;
        state.bJ |= state.br;
        state.bJ ^= state.bM;
        state.be ^= state.ax;
        state.be ^= state.br;
        // b, z, r and H are read here with the values they held at entry, before the block below
        // overwrites them, so this chain must stay ahead of that block.
        state.b = state.r & ~state.b;
        state.z = state.b & ~state.z;
        state.z = state.H & ~state.z;
        state.aC ^= state.z;
        state.aC |= state.al;
        state.aC ^= state.aZ;
        state.m ^= state.aC;
        state.aC = state.m & ~state.aX;
        state.aC &= ~state.K;
        state.aZ = state.m & state.e;
        state.aZ ^= state.u;
        // z is the XOR of e and m, for example e=1100, m=1010 gives 0110; it is folded into r
        // after the masking by K.
        state.z = state.e ^ state.m;
        state.H = state.m & ~state.bi;
        state.H ^= state.bi;
        state.H |= state.K;
        state.b = state.m & state.e;
        state.b ^= state.as;
        state.as = state.m & ~state.bQ;
        state.as ^= state.bi;
        state.r = state.as | state.K;
        state.r ^= state.z;
        state.as |= state.K;
        state.as ^= state.b;
        state.as |= state.C;
        state.b = state.m & ~state.u;
        state.b ^= state.aU;
        state.H ^= state.b;
        state.ba = state.m & state.ba;
        state.ba |= state.K;
        state.b = state.m & ~state.e;
        state.b ^= state.bQ;
        state.ba ^= state.b;
        state.as ^= state.ba;
        state.bz = state.m & ~state.bz;
        state.bz ^= state.aX;
        state.aC ^= state.bz;
        state.bz = state.m & ~state.bQ;
        state.bz &= ~state.K;
        state.bz ^= state.aZ;
        state.bz &= ~state.C;
        state.bz ^= state.r;
        state.bQ = state.m & state.bQ;
        state.bQ ^= state.bi;
        state.az ^= state.bQ;
        state.az |= state.C;
        state.az ^= state.H;
        state.H = state.ag & ~state.az;
        state.H ^= state.as;
        state.al ^= state.H;
        // H is reused as a temporary for F AND NOT al, and the following group builds bi, r, aZ,
        // aX and ba by masking N and ad with it.
        state.H = state.F & ~state.al;
        state.bi = state.N & ~state.H;
        state.r = state.H ^ state.N;
        state.r &= ~state.ad;
        state.aZ = state.N & state.H;
        state.aZ &= ~state.ad;
        state.aZ ^= state.H;
        state.aX = state.F & ~state.H;
        state.ba = state.N & ~state.aX;
        state.ba ^= state.aX;
        state.aX = state.N & ~state.aX;
        state.aX = state.ad | state.aX;
        state.b = state.N & ~state.H;
        // aU first holds al XOR F; it is then combined with N, masked and rewritten several times
        // before its last value is XORed into bm.
        state.aU = state.al ^ state.F;
        state.z = state.N & state.aU;
        state.z ^= state.H;
        state.bM = state.N & state.aU;
        state.ap = state.aU ^ state.N;
        state.ap &= ~state.ad;
        state.bi ^= state.aU;
        state.aX ^= state.bi;
        state.aU = state.N & ~state.aU;
        state.aU ^= state.H;
        state.W ^= state.aU;
        state.W = state.V & ~state.W;
        state.aU = state.al & state.F;
        state.aU = state.N & state.aU;
        state.aU ^= state.F;
        state.aU |= state.ad;
        state.H = state.N & ~state.al;
        state.aU ^= state.H;
        state.bu = state.al & ~state.bu;
        state.bu ^= state.am;
        state.m ^= state.bu;
        state.ci &= ~state.al;
        state.ci ^= state.aI;
        // E is updated here; its earlier reads used the value it held at entry, while the reads
        // that follow, starting with the OR with ai, use the new value.
        state.E ^= state.ci;
        state.ci = state.al | state.F;
        state.bo ^= state.ci;
        state.bu = state.ad & ~state.bo;
        state.bu ^= state.ba;
        state.bu = state.V & ~state.bu;
        state.bo |= state.ad;
        state.am = state.ad & ~state.ci;
        state.am ^= state.bi;
        state.am &= state.V;
        state.bi = state.N & state.al;
        state.bh = state.al & ~state.bh;
        state.bh ^= state.aI;
        state.A ^= state.bh;
        state.bh = state.Y & state.A;
        state.aI = state.I ^ state.A;
        state.H = state.I & state.A;
        state.cg = state.I & ~state.A;
        state.bk = state.A | state.cg;
        state.ce = state.A & ~state.I;
        state.aO = state.A | state.I;
        state.aq = state.N & ~state.al;
        state.aq ^= state.al;
        state.bm = state.aq & ~state.ad;
        state.cc &= state.al;
        state.cc ^= state.s;
        state.O ^= state.cc;
        state.bt ^= state.al;
        state.aN ^= state.bt;
        state.ap ^= state.bt;
        state.ap &= state.V;
        state.ap ^= state.aN;
        state.aN = state.al & ~state.F;
        state.bM ^= state.aN;
        state.r ^= state.bM;
        state.W ^= state.r;
        state.bv ^= state.aN;
        state.bv &= ~state.ad;
        state.bv ^= state.z;
        state.bv &= state.V;
        state.bv ^= state.aZ;
        state.bv |= state.aL;
        state.bi ^= state.aN;
        state.bi = state.V & ~state.bi;
        state.bi ^= state.aX;
        state.bv ^= state.bi;
        state.i ^= state.bv;
        state.bv = state.N & state.aN;
        state.bv ^= state.aN;
        state.bv &= ~state.ad;
        state.bv ^= state.ci;
        state.bu ^= state.bv;
        state.bu &= ~state.aL;
        state.bu ^= state.W;
        state.bu ^= state.ag;
        state.b ^= state.aN;
        state.bm ^= state.b;
        state.am ^= state.bm;
        state.aN = state.F | state.aN;
        state.bm = state.aN ^ state.N;
        state.bm &= ~state.ad;
        state.bm ^= state.aq;
        state.bm = state.V & ~state.bm;
        state.bm ^= state.aU;
        state.bm |= state.aL;
        state.bm ^= state.ap;
        // ai absorbs bm, and bm is immediately rewritten from the new ai, so the XOR must happen
        // first.
        state.ai ^= state.bm;
        state.bm = state.E | state.ai;
        state.bm ^= state.ai;
        state.ap = state.ai & ~state.E;
        state.aU = state.ai & ~state.bs;
        state.aq = state.ai & ~state.E;
        state.b = state.E | state.ai;
        state.W = state.ai & ~state.E;
        state.aN = state.N & state.aN;
        state.aN ^= state.ci;
        state.bo ^= state.aN;
        state.bo &= state.V;
        state.aN |= state.ad;
        state.aN ^= state.ba;
        state.bo ^= state.aN;
        state.bo &= ~state.aL;
        state.bo ^= state.am;
        // k absorbs bo here; its earlier use as a mask used the entry value, and the masks that
        // follow use the new one.
        state.k ^= state.bo;
        state.az &= ~state.ag;
        state.az ^= state.as;
        state.ab ^= state.az;
        state.az = state.D ^ state.ab;
        state.az &= ~state.L;
        state.as = state.ab & state.bg;
        state.as &= ~state.L;
        state.bo = state.ab & state.bP;
        state.bo ^= state.aA;
        state.bo &= ~state.L;
        state.am = state.ab & state.aA;
        state.am ^= state.aA;
        state.aN = state.ab & ~state.D;
        state.aN &= state.L;
        state.ba = state.ab & ~state.T;
        state.bj ^= state.ba;
        state.bj &= state.aj;
        state.ba = state.ab & ~state.T;
        state.ba ^= state.aQ;
        state.bo ^= state.ba;
        state.bj ^= state.bo;
        state.bj |= state.h;
        state.bo = state.aR ^ state.ab;
        state.bo ^= state.L;
        state.ba = state.ab & ~state.D;
        state.ba ^= state.D;
        state.ci = state.ba & ~state.L;
        state.ci ^= state.aA;
        state.ba = state.L | state.ba;
        state.ba = state.ab ^ state.ba;
        state.ba &= state.aj;
        state.ba ^= state.ci;
        state.bj ^= state.ba;
        // c absorbs bj; bj, ba and bv are then rebuilt from the updated c and bT.
        state.c ^= state.bj;
        state.bj = state.c & ~state.bT;
        state.ba = state.c & ~state.bT;
        state.ci = state.cg & state.c;
        state.ci |= state.k;
        state.bv = state.c & ~state.bT;
        state.bv ^= state.c;
        state.bi = state.aI & ~state.c;
        state.aX = state.c & ~state.ce;
        state.aX &= ~state.k;
        state.aZ = state.ab & ~state.D;
        state.aZ ^= state.bg;
        state.av ^= state.aZ;
        state.av &= state.aj;
        state.aZ = state.ab & state.bg;
        state.aZ ^= state.aA;
        state.z = state.ab & state.T;
        state.aN = state.z ^ state.aN;
        state.aN &= state.aj;
        state.aN ^= state.as;
        state.aN |= state.h;
        state.z = state.L | state.z;
        state.z ^= state.am;
        state.av ^= state.z;
        state.aR &= state.ab;
        state.aR ^= state.D;
        state.ar ^= state.aR;
        state.ar = state.aj & ~state.ar;
        state.bP ^= state.ab;
        state.aR = state.ab & ~state.bg;
        state.aR ^= state.bN;
        state.aR = state.L & ~state.aR;
        state.aR ^= state.aZ;
        state.aJ ^= state.aR;
        state.aN ^= state.aJ;
        // e absorbs aN, after which aN is reused as m AND e and the long group of e, A and Y
        // combinations begins.
        state.e ^= state.aN;
        state.aN = state.m & state.e;
        state.aJ = state.e & state.A;
        state.aR = state.Y & state.aJ;
        state.bh ^= state.aJ;
        // bN = e AND NOT A, so e AND NOT bN reduces to e AND A. With e=1100, A=1010, bN=0100 and
        // z=1000.
        state.bN = state.e & ~state.A;
        state.z = state.e & ~state.bN;
        state.am = state.Y & ~state.z;
        state.as = state.Y & ~state.bN;
        state.r = state.Y & state.bN;
        state.bM = state.Y & state.bN;
        state.bt = state.Y & state.bN;
        state.bt ^= state.A;
        state.aR ^= state.bN;
        state.cc = state.Y & state.bN;
        state.bN = state.Y & ~state.bN;
        state.bN ^= state.A;
        state.s = state.Y & ~state.e;
        state.s ^= state.e;
        state.bK = state.A ^ state.e;
        state.as ^= state.bK;
        state.bq = state.Y & ~state.bK;
        state.bq ^= state.aJ;
        state.aJ = state.Y & state.bK;
        state.aJ ^= state.z;
        state.z = state.A | state.e;
        state.cc ^= state.z;
        state.am ^= state.z;
        state.bL = state.Y & ~state.e;
        state.bL ^= state.bK;
        state.aB = state.Y & ~state.e;
        state.aB ^= state.z;
        state.z = state.A & ~state.e;
        state.bR = state.Y & state.z;
        state.bM ^= state.z;
        state.bH = state.z | state.e;
        state.by = state.Y & state.bH;
        state.by ^= state.bK;
        state.bB = state.Y & state.bH;
        state.bB ^= state.A;
        state.bY = state.ab & ~state.aQ;
        state.bY ^= state.aA;
        state.bY |= state.L;
        state.bY ^= state.aZ;
        state.ar ^= state.bY;
        state.ar &= ~state.h;
        state.ar ^= state.av;
        // After q absorbs ar, the next lines split q and G. With q=1100, G=1010: (q AND NOT G) XOR
        // G equals q OR G=1110, av=0100, bY=0110 and aZ=1000.
        state.q ^= state.ar;
        state.ar = state.q & ~state.G;
        state.ar ^= state.G;
        state.av = state.q & ~state.G;
        state.bY = state.G ^ state.q;
        state.aZ = state.q & state.G;
        state.aQ = state.ab & ~state.aQ;
        state.aQ ^= state.bg;
        state.az ^= state.aQ;
        state.aQ = state.aj & ~state.az;
        state.aQ ^= state.bo;
        state.az = state.aj & state.az;
        state.bo = state.T ^ state.ab;
        state.bo &= ~state.L;
        state.bo ^= state.bP;
        state.az ^= state.bo;
        state.az &= ~state.h;
        state.az ^= state.aQ;
        state.w ^= state.az;
        // az = ai OR w, so az AND NOT ai reduces to w AND NOT ai; with ai=1100 and w=1010 that is
        // 0010 before the OR with E.
        state.az = state.ai | state.w;
        state.W ^= state.az;
        state.aQ = state.az & ~state.ai;
        state.aQ = state.E | state.aQ;
        state.bo = state.w & state.ai;
        state.bP = state.E | state.bo;
        state.bP ^= state.az;
        state.bg = state.E | state.bo;
        state.aA = state.ai & ~state.bo;
        state.bC = state.aA ^ state.E;
        state.aq ^= state.w;
        state.aE = state.w ^ state.ai;
        state.aD = state.E | state.aE;
        state.aD ^= state.bo;
        state.aY = state.aE & ~state.E;
        state.aY ^= state.az;
        state.az = state.w & ~state.ai;
        state.bg ^= state.az;
        state.ae = state.az & ~state.E;
        state.ae ^= state.ai;
        state.bp = state.az & ~state.E;
        // bp and az take the same value az AND NOT E; az then continues by XOR with aE while bp
        // keeps the masked value.
        state.az = state.az & ~state.E;
        state.az ^= state.aE;
        state.aK ^= state.bQ;
        state.aK |= state.C;
        state.aK ^= state.aC;
        state.aC = state.ag & ~state.aK;
        state.aC ^= state.bz;
        state.X ^= state.aC;
        state.bI |= state.X;
        state.bI ^= state.aV;
        state.bI |= state.bE;
        state.au |= state.X;
        state.au ^= state.bx;
        state.bU |= state.X;
        state.bU ^= state.ao;
        state.bU &= ~state.bE;
        state.bO = state.bO & ~state.X;
        state.bO ^= state.aW;
        state.aw = state.X | state.aw;
        state.aw ^= state.bc;
        state.aw |= state.bE;
        state.aw ^= state.bO;
        // o is updated here; its earlier uses as a mask in this call all used the entry value.
        state.o ^= state.aw;
        state.aw = state.o | state.E;
        state.bO = state.b & ~state.o;
        state.bZ |= state.X;
        state.bZ ^= state.ch;
        state.bI ^= state.bZ;
        // a absorbs bI, and bZ, ch, ao, bx and aV then all start from ac AND NOT a, with bx
        // further masked by E.
        state.a ^= state.bI;
        state.bI = state.G & ~state.a;
        state.bI = state.i & ~state.bI;
        state.bZ = state.ac & ~state.a;
        state.ch = state.ac & ~state.a;
        state.bc = state.ac & state.a;
        state.aW = state.ac & state.a;
        state.aW = state.E & ~state.aW;
        state.ao = state.ac & ~state.a;
        state.av &= state.a;
        state.bY &= ~state.a;
        state.bx = state.ac & ~state.a;
        state.bx &= state.E;
        state.aV = state.ac & ~state.a;
        state.n &= ~state.X;
        state.n ^= state.bX;
        state.n |= state.bE;
        state.n ^= state.au;
        // K absorbs n; its earlier reads as a mask for the m terms used the entry value.
        state.K ^= state.n;
        state.bV &= ~state.X;
        state.bV ^= state.bw;
        state.bU ^= state.bV;
        // bb absorbs bU, after which bU is reused, and bb drives the following combinations with
        // I, ce, aO and A.
        state.bb ^= state.bU;
        state.bU = state.bb & state.ce;
        state.bU &= ~state.c;
        state.bV = state.ce ^ state.bb;
        state.bV |= state.c;
        state.bw = state.bb & state.I;
        state.bw ^= state.H;
        state.H = state.bw & ~state.c;
        state.n = state.bb & state.bk;
        state.n |= state.c;
        state.au = state.bb & ~state.aO;
        state.au ^= state.aI;
        state.bi ^= state.au;
        state.bi &= ~state.k;
        state.bi ^= state.bU;
        state.bU = state.bb & ~state.I;
        state.bU ^= state.aI;
        state.n ^= state.bU;
        state.bU = state.bb & state.I;
        state.bU ^= state.I;
        state.bU |= state.c;
        state.cg = state.bb & state.cg;
        state.bV ^= state.cg;
        state.bV |= state.k;
        state.cg = state.bb & state.I;
        state.cg ^= state.ce;
        state.cg &= ~state.c;
        state.cg ^= state.bw;
        state.cg &= ~state.k;
        state.cg ^= state.n;
        state.n = state.c | state.bb;
        state.n &= state.k;
        state.bw = state.bb & ~state.aI;
        state.bw ^= state.I;
        state.bX = state.c | state.bw;
        state.aC = state.bb & ~state.I;
        state.aC |= state.c;
        state.aC ^= state.bw;
        state.aO = state.bb & ~state.aO;
        state.aO ^= state.ce;
        state.bw = state.bb & state.ce;
        state.bw ^= state.A;
        state.bw |= state.c;
        state.bw ^= state.au;
        state.aX ^= state.bw;
        state.bw = state.bb & ~state.A;
        state.bw ^= state.aI;
        state.bU ^= state.bw;
        state.n ^= state.bU;
        state.bU |= state.k;
        state.bU ^= state.aC;
        state.H = state.bw ^ state.H;
        state.H |= state.k;
        state.H ^= state.aO;
        state.aO = state.bb & ~state.ce;
        state.aO ^= state.I;
        state.aO &= ~state.c;
        state.bV ^= state.aO;
        state.bk = state.bb & state.bk;
        state.bk ^= state.ce;
        state.bX ^= state.bk;
        state.ci ^= state.bX;
        // ag is rebuilt from aK and its own entry value, then folded into J before ag is reused
        // for B OR be.
        state.ag = state.aK & ~state.ag;
        state.ag ^= state.bz;
        state.J ^= state.ag;
        state.cf |= state.J;
        state.cf ^= state.bD;
        state.cf &= state.R;
        state.an &= ~state.J;
        state.an ^= state.be;
        state.ax |= state.J;
        state.ax ^= state.aT;
        state.aT = state.t & ~state.J;
        state.be = state.t & ~state.aT;
        state.bD = state.d | state.be;
        state.ag = state.B | state.be;
        state.be = state.B | state.be;
        state.be = state.af & state.be;
        state.bz = state.aT & ~state.B;
        state.bz ^= state.aT;
        state.bz = state.af & state.bz;
        state.cb &= ~state.J;
        state.cb ^= state.bW;
        state.cf ^= state.cb;
        // g absorbs cf; all earlier reads of g in this call saw the entry value, while the
        // following combinations with bs and ai use the new one.
        state.g ^= state.cf;
        state.cf = state.g | state.bs;
        state.cf ^= state.bs;
        state.cb = state.cf & state.ai;
        state.cf &= state.ai;
        state.bW = state.ai & ~state.g;
        state.bW = state.aa & ~state.bW;
        state.aK = state.g | state.bs;
        state.bX = state.aK & ~state.ai;
        state.aK |= state.ai;
        state.bk = state.J ^ state.B;
        state.bk = state.af & state.bk;
        state.ce = state.J & ~state.B;
        state.ce = state.t ^ state.ce;
        state.ce = state.af & ~state.ce;
        state.ce ^= state.t;
        state.ce |= state.d;
        state.ce ^= state.bz;
        state.ce &= ~state.l;
        state.bA |= state.J;
        state.bA ^= state.ah;
        state.bA = state.R & ~state.bA;
        state.bA ^= state.an;
        // bF absorbs the finished bA, then serves as the mask for bV, aX, bi, H and bv before N,
        // T, bE and H take their new values.
        state.bF ^= state.bA;
        state.bV &= ~state.bF;
        state.bV ^= state.n;
        state.N ^= state.bV;
        state.aX &= ~state.bF;
        state.aX ^= state.ci;
        state.T ^= state.aX;
        state.aX = state.c & ~state.bF;
        state.bi |= state.bF;
        state.bi ^= state.cg;
        state.bE ^= state.bi;
        state.H |= state.bF;
        state.H ^= state.bU;
        state.H ^= state.R;
        state.bv &= ~state.bF;
        state.ay |= state.J;
        state.ay ^= state.bd;
        state.ay &= state.R;
        // bU must capture cd XOR af before cd is ORed with af on the next line.
        state.bd = state.J ^ state.t;
        state.cd ^= state.bd;
        state.bU = state.cd ^ state.af;
        state.cd |= state.af;
        state.bi = state.J & ~state.t;
        state.cg = state.bi ^ state.B;
        state.cg ^= state.af;
        state.aP ^= state.bi;
        state.be ^= state.aP;
        state.be &= ~state.d;
        state.ci = state.bi & ~state.B;
        state.bV = state.bi & ~state.B;
        state.bV ^= state.aT;
        state.ag ^= state.bi;
        state.n = state.af & ~state.ag;
        state.n ^= state.bV;
        state.be ^= state.n;
        state.ag &= state.af;
        state.n = state.J & ~state.B;
        state.n ^= state.aT;
        state.bk ^= state.n;
        state.bk &= ~state.d;
        state.n = state.J & ~state.B;
        state.n = state.af & ~state.n;
        // These writes are the last in the call and are not read again within it; they stay in
        // state for whatever reads it next.
        state.bV = state.B | state.J;
        state.bV ^= state.aT;
        state.bA = state.bV | state.af;
    }

}
