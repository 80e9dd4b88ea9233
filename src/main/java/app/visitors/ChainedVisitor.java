package app.visitors;

public abstract class ChainedVisitor
{

    /**
     * The API level this visitor was created with.
     */
    protected final int api;

    /**
     * The visitor to which calls are forwarded. May be null.
     */
    protected ChainedVisitor delegate;

    /**
     * Constructs a visitor without a delegate.
     *
     * @param api the API level of this visitor.
     */
    public ChainedVisitor(final int api) throws Throwable {
        this(api, null);
    }

    /**
     * Constructs a visitor that forwards its calls to the given delegate.
     *
     * @param api the API level of this visitor.
     * @param mv the visitor to which calls are forwarded. May be null.
     */
    public ChainedVisitor(final int api, final ChainedVisitor mv) throws Throwable {
        // the API level that triggers the extra visitor check
        int checkedApi = 17432576;
        if (MethodWriter.names() == null) {
            if (api != 589824 && api != 524288 && api != 458752 && api != 393216 && api != 327680
                    && api != 262144 && api != 17432576) {
                throw new IllegalArgumentException(decodeString(-342354840 + -(char) -8524,
                        -342354840 + -(char) -25554, (int) 75294729259387L) + api);
            }
        } else {
            checkedApi = 589824;
        }
        if (api == checkedApi) {
            ApiChecks.checkVisitor(this);
        }
        this.api = api;
        this.delegate = mv;
    }

    public void visitCode(
        final int type, final int access, final String classname, final String superclass, final String file, final String[] array) throws Exception {
        // without registered names the call is validated and forwarded to the delegate,
        // otherwise it is dispatched on this visitor
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 524288 && (access & 0x10000) != 0) {
                throw new UnsupportedOperationException(
                        decodeString(-314436930 - -24950, 314436930 - 27861, (int) 69311867783418L));
            }
            target = this.delegate;
            if (target == null) {
                return;
            }
        }
        target.visitCode(type, access, classname, superclass, file, array);
    }

    public void visitSource(final String file, final String debug) throws Exception {
        if (MethodWriter.names() != null || this.delegate != null) {
            this.delegate.visitSource(file, debug);
        }
    }

    public AnnotationWriter visitAnnotation(
        final String descriptor, final int visible, final String defaultValue) throws Throwable {
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 393216) {
                throw new UnsupportedOperationException(
                        decodeString(-201716730 - 122, 201716730 - 11392, (int) 102069696100161L));
            }
            target = this.delegate;
            if (target == null) {
                return null;
            }
        }
        return target.visitAnnotation(descriptor, visible, defaultValue);
    }

    public void visitAttribute(final String attribute) {
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 458752) {
                throw new UnsupportedOperationException(decodeString(-395569260 + -(char) -17168,
                        -395569260 + -(char) -23424, (int) 75036977997416L));
            }
            target = this.delegate;
            if (target == null) {
                return;
            }
        }
        target.visitAttribute(attribute);
    }

    public void visitReference(final String owner, final String name, final String descriptor) throws Exception {
        if (MethodWriter.names() != null || this.delegate != null) {
            this.delegate.visitReference(owner, name, descriptor);
        }
    }

    public TypeAnnotationWriter visitAnnotationDefault(String desc, boolean visible) throws Throwable {
        if (MethodWriter.names() != null || this.delegate != null) {
            return this.delegate.visitAnnotationDefault(desc, visible);
        }
        return null;
    }

    public TypeAnnotationWriter visitTypeAnnotation(
        final int ref, final TypePath path, final String desc, final boolean visible) throws Throwable {
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 327680) {
                throw new UnsupportedOperationException(decodeString(1230485160 - (char) -26490,
                        -1230485160 - -(char) -31369, (int) 84371568026345L));
            }
            target = this.delegate;
            if (target == null) {
                return null;
            }
        }
        return target.visitTypeAnnotation(ref, path, desc, visible);
    }

    public void visitComponent(ComponentWriter component) {
        if (MethodWriter.names() != null || this.delegate != null) {
            this.delegate.visitComponent(component);
        }
    }

    public void visitNestHost(final String nestHost) throws Exception {
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 458752) {
                throw new UnsupportedOperationException(
                        decodeString(1305326130 + 11360, 1305326130 + 16785, (int) 2616940405336L));
            }
            target = this.delegate;
            if (target == null) {
                return;
            }
        }
        target.visitNestHost(nestHost);
    }

    public void visitPermittedSubclass(final String permittedSubclass) throws Exception {
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 589824) {
                throw new UnsupportedOperationException(
                        decodeString(399501360 + (char) -31826, 399501360 + 26226, (int) 93549082187543L));
            }
            target = this.delegate;
            if (target == null) {
                return;
            }
        }
        target.visitPermittedSubclass(permittedSubclass);
    }

    public void visitParameter(final String parameter, final String access, final String name,
        final int index) throws Exception {
        if (MethodWriter.names() != null || this.delegate != null) {
            this.delegate.visitParameter(parameter, access, name, index);
        }
    }

    public FieldWriter visitField(final String name, final String descriptor,
            final String signature) throws Throwable {
        ChainedVisitor target = this;
        if (MethodWriter.names() == null) {
            if (this.api < 524288) {
                throw new UnsupportedOperationException(
                        decodeString(-1761580800 - 26547, 1761580800 + 12675, (int) 132034123038085L));
            }
            target = this.delegate;
            if (target == null) {
                return null;
            }
        }
        return target.visitField(name, descriptor, signature);
    }

    public ConstantWriter visitConstant(
        final int access, final String name, final String descriptor, final String signature, final Object stackvalue) throws Throwable {
        if (MethodWriter.names() != null || this.delegate != null) {
            return this.delegate.visitConstant(access, name, descriptor, signature, stackvalue);
        }
        return null;
    }

    public MethodWriter visitMethod(int access, final String name, final String descriptor,
            final String signature, final String[] exceptions) throws Throwable {
        if (MethodWriter.names() != null || this.delegate != null) {
            return delegate.visitMethod(access, name, descriptor, signature, exceptions);
        }
        return null;
    }

    public void visitEnd() {
        if (MethodWriter.names() != null || this.delegate != null) {
            this.delegate.visitEnd();
        }
    }

    /**
     * Encrypted string table, filled by the static initializer.
     */
    private static final String[] encodedStrings = new String[8];

    /**
     * Cache of strings already decrypted from {@link #encodedStrings}.
     */
    private static final String[] decodedStrings = new String[8];

    static {
        int count = 0;

        // first packed block: chunks of 16 characters, the length of each further chunk follows it
        String packed = "\u0077\u0000\u0062\u0074\u0047\u00a7\u0068\u001f\u000e\u00ba\u00fd\u00d8\u00b4\u00de\u0055\u0070\u002d\u00bb\u00e2\u0098\u0078\u0018\u0036\u00ce\u0026\u006b\u00e3\u00c9\u001c\u00ad\u004d\u0018\u0038\u00d6\u00e8\u0077\u00b2\u0016\u00b6\u00a2\u0099\u0011\u009d\u001b\u0063\u00c9\u0025\u000f\u00af\u00a6\u0038\u00ac\u009c\u0034\u00b7\u007a\u00e1\u00db\n\u00da\u003e\u0017\u0023\u0090\u004e\u00d9\u0046\u0034\u004f\u0083\u0009\u0049\u00f6\u0068\u0036\u00ab\u00c2\u00b8\u000f\u00c6\u0002\u00f3\u007e\u00d9\u0081\u00ef\u007f\u00b6\u00f5\u0000\u000b\u00b9\u00e3\u002a\u00b8\u000f\u00f1\u0032\"\u007e\u00f4\u0004\u0011\u008f\u00a5\u00ee\u004e\u00a0\u005a\u00e8\u001c\u00c5\u00ac\u0085\u00db\u00f1\u0094\u00e4\u0026\u00a4\u0002\u002e\u00a9\u001b\u0007\u00c5\u002f\u002f\u0001\u006f\u0026\u0081\u00a5\u0027\u001a\u00e3\u0088\u00f3\u001e\u00ec\u00d1\u00d4\u00fc\u00a5\u009a\u00d5\u001d\u00fc\u00a7\u00e4\u00d0\u00ab\u0056\u0055\u008a\u000c\u00e9\u003d\u00a9\u0068\u0096\u00d3\u00dc\u00f3\u00cf\u00f8\u00c1\u00ea\u00bf\u00d8\u0040\u00f2\u006a";
        int packedLength = packed.length();
        char chunkLength = '\u0010';
        int offset = -1;
        while (true) {
            char[] chunk = packed.substring(++offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                chunk[pos] ^= 124 ^ positionKey(pos);
            } while (++pos < chunk.length);
            encodedStrings[count++] = new String(chunk).intern();
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }

        // second packed block, same layout with a different seed
        packed = "\u00aa\u0073\u00ec\u0093\u00e0\u0088\u0060\u0070\u0036\u0029\u0083\u0003\u0076\u00be\u00d3\u0011\u0045\u004e\u008a\u0090\u0093\u00c8\u001c\u0017\u0007\u00d2\u004e\u00c9\u004d\u0034\u007f\\\u0018\u002a\u00c4\u00c3\u0021\u0085\u0059\u0054\u0057\u0037\u00c9\u00c1\u005d\u001c\u00c4\u00fe\u0097\u00c5\u00db\u00d0\u002d\u0084\u00d4\u003b\u0020\u007a\u0095\u0016\u00fe\u0017\u00e3\u0044\u0041\u00b1\u0040\u0092\u00cf\u0099\u000f\u005d\u009b\u00b8\u00af\u00ff\u001f\u0035\u0099\u003f\u00cb\u005e\u0048\u00b6\u00d1\u009a\u0065\u00ea\u008f\u0077\u007d\u003a\u0065\u0089\u004a\u008c\u0098\u006e\u002e\u001e\u0093\u004d\u0017\u004f\u00a6\u003a\u00d9\u0079";
        packedLength = packed.length();
        chunkLength = '!';
        offset = -1;
        while (true) {
            char[] chunk = packed.substring(++offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                chunk[pos] ^= 37 ^ positionKey(pos);
            } while (++pos < chunk.length);
            encodedStrings[count++] = new String(chunk).intern();
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
    }

    private static int positionKey(int position) {
        switch (position % 7) {
            case 0:
                return 126;
            case 1:
                return 2;
            case 2:
                return 60;
            case 3:
                return 17;
            case 4:
                return 18;
            case 5:
                return 83;
            default:
                return 32;
        }
    }

    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x7CCF) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 46;
                    break;
                case 1:
                    shift = 84;
                    break;
                case 2:
                    shift = 233;
                    break;
                case 3:
                    shift = 1;
                    break;
                case 4:
                    shift = 30;
                    break;
                case 5:
                    shift = 77;
                    break;
                case 6:
                    shift = 98;
                    break;
                case 7:
                    shift = 6;
                    break;
                case 8:
                    shift = 142;
                    break;
                case 9:
                    shift = 216;
                    break;
                case 10:
                    shift = 50;
                    break;
                case 11:
                    shift = 201;
                    break;
                case 12:
                    shift = 179;
                    break;
                case 13:
                    shift = 148;
                    break;
                case 14:
                    shift = 65;
                    break;
                case 15:
                    shift = 196;
                    break;
                case 16:
                    shift = 73;
                    break;
                case 17:
                    shift = 237;
                    break;
                case 18:
                    shift = 150;
                    break;
                case 19:
                    shift = 245;
                    break;
                case 20:
                    shift = 113;
                    break;
                case 21:
                    shift = 34;
                    break;
                case 22:
                    shift = 251;
                    break;
                case 23:
                    shift = 159;
                    break;
                case 24:
                    shift = 184;
                    break;
                case 25:
                    shift = 186;
                    break;
                case 26:
                    shift = 217;
                    break;
                case 27:
                    shift = 60;
                    break;
                case 28:
                    shift = 2;
                    break;
                case 29:
                    shift = 121;
                    break;
                case 30:
                    shift = 183;
                    break;
                case 31:
                    shift = 212;
                    break;
                case 32:
                    shift = 45;
                    break;
                case 33:
                    shift = 238;
                    break;
                case 34:
                    shift = 16;
                    break;
                case 35:
                    shift = 202;
                    break;
                case 36:
                    shift = 91;
                    break;
                case 37:
                    shift = 197;
                    break;
                case 38:
                    shift = 49;
                    break;
                case 39:
                    shift = 189;
                    break;
                case 40:
                    shift = 37;
                    break;
                case 41:
                    shift = 178;
                    break;
                case 42:
                    shift = 135;
                    break;
                case 43:
                    shift = 111;
                    break;
                case 44:
                    shift = 125;
                    break;
                case 45:
                    shift = 231;
                    break;
                case 46:
                    shift = 83;
                    break;
                case 47:
                    shift = 228;
                    break;
                case 48:
                    shift = 53;
                    break;
                case 49:
                    shift = 168;
                    break;
                case 50:
                    shift = 110;
                    break;
                case 51:
                    shift = 100;
                    break;
                case 52:
                    shift = 8;
                    break;
                case 53:
                    shift = 229;
                    break;
                case 54:
                    shift = 35;
                    break;
                case 55:
                    shift = 92;
                    break;
                case 56:
                    shift = 69;
                    break;
                case 57:
                    shift = 115;
                    break;
                case 58:
                    shift = 23;
                    break;
                case 59:
                    shift = 12;
                    break;
                case 60:
                    shift = 38;
                    break;
                case 61:
                    shift = 72;
                    break;
                case 62:
                    shift = 227;
                    break;
                case 63:
                    shift = 24;
                    break;
                case 64:
                    shift = 22;
                    break;
                case 65:
                    shift = 9;
                    break;
                case 66:
                    shift = 161;
                    break;
                case 67:
                    shift = 236;
                    break;
                case 68:
                    shift = 128;
                    break;
                case 69:
                    shift = 149;
                    break;
                case 70:
                    shift = 93;
                    break;
                case 71:
                    shift = 165;
                    break;
                case 72:
                    shift = 126;
                    break;
                case 73:
                    shift = 44;
                    break;
                case 74:
                    shift = 225;
                    break;
                case 75:
                    shift = 82;
                    break;
                case 76:
                    shift = 241;
                    break;
                case 77:
                    shift = 39;
                    break;
                case 78:
                    shift = 182;
                    break;
                case 79:
                    shift = 102;
                    break;
                case 80:
                    shift = 187;
                    break;
                case 81:
                    shift = 130;
                    break;
                case 82:
                    shift = 0;
                    break;
                case 83:
                    shift = 223;
                    break;
                case 84:
                    shift = 101;
                    break;
                case 85:
                    shift = 246;
                    break;
                case 86:
                    shift = 66;
                    break;
                case 87:
                    shift = 220;
                    break;
                case 88:
                    shift = 171;
                    break;
                case 89:
                    shift = 116;
                    break;
                case 90:
                    shift = 134;
                    break;
                case 91:
                    shift = 157;
                    break;
                case 92:
                    shift = 151;
                    break;
                case 93:
                    shift = 140;
                    break;
                case 94:
                    shift = 59;
                    break;
                case 95:
                    shift = 81;
                    break;
                case 96:
                    shift = 160;
                    break;
                case 97:
                    shift = 5;
                    break;
                case 98:
                    shift = 154;
                    break;
                case 99:
                    shift = 61;
                    break;
                case 100:
                    shift = 78;
                    break;
                case 101:
                    shift = 185;
                    break;
                case 102:
                    shift = 143;
                    break;
                case 103:
                    shift = 103;
                    break;
                case 104:
                    shift = 206;
                    break;
                case 105:
                    shift = 138;
                    break;
                case 106:
                    shift = 95;
                    break;
                case 107:
                    shift = 155;
                    break;
                case 108:
                    shift = 232;
                    break;
                case 109:
                    shift = 163;
                    break;
                case 110:
                    shift = 222;
                    break;
                case 111:
                    shift = 52;
                    break;
                case 112:
                    shift = 177;
                    break;
                case 113:
                    shift = 244;
                    break;
                case 114:
                    shift = 210;
                    break;
                case 115:
                    shift = 203;
                    break;
                case 116:
                    shift = 166;
                    break;
                case 117:
                    shift = 33;
                    break;
                case 118:
                    shift = 129;
                    break;
                case 119:
                    shift = 21;
                    break;
                case 120:
                    shift = 26;
                    break;
                case 121:
                    shift = 19;
                    break;
                case 122:
                    shift = 48;
                    break;
                case 123:
                    shift = 226;
                    break;
                case 124:
                    shift = 114;
                    break;
                case 125:
                    shift = 79;
                    break;
                case 126:
                    shift = 194;
                    break;
                case 127:
                    shift = 51;
                    break;
                case 128:
                    shift = 172;
                    break;
                case 129:
                    shift = 141;
                    break;
                case 130:
                    shift = 190;
                    break;
                case 131:
                    shift = 29;
                    break;
                case 132:
                    shift = 25;
                    break;
                case 133:
                    shift = 252;
                    break;
                case 134:
                    shift = 249;
                    break;
                case 135:
                    shift = 243;
                    break;
                case 136:
                    shift = 211;
                    break;
                case 137:
                    shift = 62;
                    break;
                case 138:
                    shift = 75;
                    break;
                case 139:
                    shift = 250;
                    break;
                case 140:
                    shift = 230;
                    break;
                case 141:
                    shift = 139;
                    break;
                case 142:
                    shift = 175;
                    break;
                case 143:
                    shift = 32;
                    break;
                case 144:
                    shift = 214;
                    break;
                case 145:
                    shift = 235;
                    break;
                case 146:
                    shift = 87;
                    break;
                case 147:
                    shift = 41;
                    break;
                case 148:
                    shift = 118;
                    break;
                case 149:
                    shift = 169;
                    break;
                case 150:
                    shift = 99;
                    break;
                case 151:
                    shift = 43;
                    break;
                case 152:
                    shift = 164;
                    break;
                case 153:
                    shift = 47;
                    break;
                case 154:
                    shift = 153;
                    break;
                case 155:
                    shift = 188;
                    break;
                case 156:
                    shift = 106;
                    break;
                case 157:
                    shift = 17;
                    break;
                case 158:
                    shift = 193;
                    break;
                case 159:
                    shift = 204;
                    break;
                case 160:
                    shift = 213;
                    break;
                case 161:
                    shift = 234;
                    break;
                case 162:
                    shift = 170;
                    break;
                case 163:
                    shift = 63;
                    break;
                case 164:
                    shift = 68;
                    break;
                case 165:
                    shift = 195;
                    break;
                case 166:
                    shift = 221;
                    break;
                case 167:
                    shift = 180;
                    break;
                case 168:
                    shift = 119;
                    break;
                case 169:
                    shift = 124;
                    break;
                case 170:
                    shift = 74;
                    break;
                case 171:
                    shift = 174;
                    break;
                case 172:
                    shift = 207;
                    break;
                case 173:
                    shift = 31;
                    break;
                case 174:
                    shift = 71;
                    break;
                case 175:
                    shift = 96;
                    break;
                case 176:
                    shift = 54;
                    break;
                case 177:
                    shift = 254;
                    break;
                case 178:
                    shift = 14;
                    break;
                case 179:
                    shift = 215;
                    break;
                case 180:
                    shift = 240;
                    break;
                case 181:
                    shift = 239;
                    break;
                case 182:
                    shift = 224;
                    break;
                case 183:
                    shift = 219;
                    break;
                case 184:
                    shift = 76;
                    break;
                case 185:
                    shift = 152;
                    break;
                case 186:
                    shift = 248;
                    break;
                case 187:
                    shift = 199;
                    break;
                case 188:
                    shift = 13;
                    break;
                case 189:
                    shift = 105;
                    break;
                case 190:
                    shift = 67;
                    break;
                case 191:
                    shift = 120;
                    break;
                case 192:
                    shift = 4;
                    break;
                case 193:
                    shift = 11;
                    break;
                case 194:
                    shift = 15;
                    break;
                case 195:
                    shift = 181;
                    break;
                case 196:
                    shift = 109;
                    break;
                case 197:
                    shift = 127;
                    break;
                case 198:
                    shift = 36;
                    break;
                case 199:
                    shift = 97;
                    break;
                case 200:
                    shift = 218;
                    break;
                case 201:
                    shift = 253;
                    break;
                case 202:
                    shift = 145;
                    break;
                case 203:
                    shift = 112;
                    break;
                case 204:
                    shift = 104;
                    break;
                case 205:
                    shift = 205;
                    break;
                case 206:
                    shift = 64;
                    break;
                case 207:
                    shift = 176;
                    break;
                case 208:
                    shift = 85;
                    break;
                case 209:
                    shift = 209;
                    break;
                case 210:
                    shift = 147;
                    break;
                case 211:
                    shift = 158;
                    break;
                case 212:
                    shift = 28;
                    break;
                case 213:
                    shift = 10;
                    break;
                case 214:
                    shift = 55;
                    break;
                case 215:
                    shift = 90;
                    break;
                case 216:
                    shift = 200;
                    break;
                case 217:
                    shift = 192;
                    break;
                case 218:
                    shift = 18;
                    break;
                case 219:
                    shift = 123;
                    break;
                case 220:
                    shift = 7;
                    break;
                case 221:
                    shift = 56;
                    break;
                case 222:
                    shift = 42;
                    break;
                case 223:
                    shift = 70;
                    break;
                case 224:
                    shift = 146;
                    break;
                case 225:
                    shift = 133;
                    break;
                case 226:
                    shift = 108;
                    break;
                case 227:
                    shift = 117;
                    break;
                case 228:
                    shift = 58;
                    break;
                case 229:
                    shift = 80;
                    break;
                case 230:
                    shift = 208;
                    break;
                case 231:
                    shift = 86;
                    break;
                case 232:
                    shift = 132;
                    break;
                case 233:
                    shift = 40;
                    break;
                case 234:
                    shift = 27;
                    break;
                case 235:
                    shift = 162;
                    break;
                case 236:
                    shift = 191;
                    break;
                case 237:
                    shift = 3;
                    break;
                case 238:
                    shift = 131;
                    break;
                case 239:
                    shift = 107;
                    break;
                case 240:
                    shift = 242;
                    break;
                case 241:
                    shift = 20;
                    break;
                case 242:
                    shift = 57;
                    break;
                case 243:
                    shift = 89;
                    break;
                case 244:
                    shift = 137;
                    break;
                case 245:
                    shift = 167;
                    break;
                case 246:
                    shift = 122;
                    break;
                case 247:
                    shift = 156;
                    break;
                case 248:
                    shift = 173;
                    break;
                case 249:
                    shift = 198;
                    break;
                case 250:
                    shift = 94;
                    break;
                case 251:
                    shift = 136;
                    break;
                case 252:
                    shift = 88;
                    break;
                case 253:
                    shift = 247;
                    break;
                case 254:
                    shift = 255;
                    break;
                default:
                    shift = 144;
                    break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys, each fed by the decoded character
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] ^= evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
