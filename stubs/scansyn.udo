; Stand-in for the scanned-synthesis opcodes scanu and scans, which Debian's csound 6.18 does
; not ship: a plain mass-spring model with the same arguments, as user-defined opcodes. The
; orchestra of a modular instrument holding a ScannedSynthesis module includes this file.
; Every irate seconds scanu moves each mass i by its velocity, which changes by
;   (kstif * sum of ifnstif[i][j] * (x[j] - x[i]) / d[i] - kcentr * ifncentr[i] * x[i]
;    + kdamp * ifndamp[i] * v[i] + input) / (kmass * ifnmass[i])
; where d[i] is the sum of row i of ifnstif (its number of connections in a 0/1 matrix), or 1
; for an empty row. Dividing by it makes kstif the pull of all the springs of a mass together,
; so a densely connected matrix (full-128: 127 springs a mass) stays as stable as a string.
; The input is the mean of ain over the period on the masses from ileft to iright, plus
; kstrngth on the mass at kpos. Positions start from the table iinit, velocities from ifnvel.
; scans reads the masses along ifntraj at kfreq Hz, each one taken between its last two states.
; The state is shared by id (modulo 16), for at most 1024 masses; idisp is not used.

#ifndef SCANSYN_STUB
#define SCANSYN_STUB ##

gkScanPrev[][] init 16, 1024
gkScanCur[][] init 16, 1024
gkScanPhase[] init 16

opcode scanu, 0, iiiiiiikkkkiikkaii
iinit, irate, ifnvel, ifnmass, ifnstif, ifncentr, ifndamp, kmass, kstif, kcentr, kdamp, ileft, iright, kpos, kstrngth, ain, idisp, id xin
setksmps 1
islot = id % 16
iN = ftlen(ifnmass)
iperiod = (irate * sr < 1 ? 1 : int(irate * sr))
ileftm = int(ileft * (iN - 1))
irightm = int(iright * (iN - 1))
kx[] init iN
kv[] init iN
kfirst init 1
kcount init 0
kin init 0
if kfirst == 1 then
  ki = 0
  while ki < iN do
    kx[ki] = table(ki, iinit)
    kv[ki] = table(ki, ifnvel)
    gkScanPrev[islot][ki] = kx[ki]
    gkScanCur[islot][ki] = kx[ki]
    ki += 1
  od
  kfirst = 0
endif
kin += k(ain)
kcount += 1
if kcount >= iperiod then
  khammer = int(kpos * (iN - 1))
  ki = 0
  while ki < iN do
    kf = 0
    kd = 0
    kj = 0
    while kj < iN do
      kw = table(ki * iN + kj, ifnstif)
      kf += kw * (kx[kj] - kx[ki])
      kd += kw
      kj += 1
    od
    kf = kf * kstif / (kd > 0 ? kd : 1) - table(ki, ifncentr) * kcentr * kx[ki] + table(ki, ifndamp) * kdamp * kv[ki]
    if ki >= ileftm && ki <= irightm then
      kf += kin / iperiod
    endif
    if ki == khammer then
      kf += kstrngth
    endif
    kv[ki] = kv[ki] + kf / (table(ki, ifnmass) * kmass)
    ki += 1
  od
  ki = 0
  while ki < iN do
    gkScanPrev[islot][ki] = kx[ki]
    kx[ki] = kx[ki] + kv[ki]
    gkScanCur[islot][ki] = kx[ki]
    ki += 1
  od
  kcount = 0
  kin = 0
endif
gkScanPhase[islot] = kcount / iperiod
endop

opcode scans, a, kkii
kamp, kfreq, ifntraj, id xin
setksmps 1
islot = id % 16
iN = ftlen(ifntraj)
kphase init 0
kp = kphase * iN
kn = int(kp)
kfr = kp - kn
km1 = int(table(kn, ifntraj)) % iN
km2 = int(table((kn + 1) % iN, ifntraj)) % iN
kt = gkScanPhase[islot]
kv1 = gkScanPrev[islot][km1] + (gkScanCur[islot][km1] - gkScanPrev[islot][km1]) * kt
kv2 = gkScanPrev[islot][km2] + (gkScanCur[islot][km2] - gkScanPrev[islot][km2]) * kt
aout = kamp * (kv1 + (kv2 - kv1) * kfr)
kphase = kphase + kfreq / sr
kphase = kphase - floor(kphase)
xout aout
endop

#end
