/*
 * Decodes base64 text into bytes through a 128-entry lookup table. create walks the trimmed string
 * one character at a time and packs each 6-bit value into an output buffer with a four-step state
 * machine. It skips inner white space and characters at or above code 128, and rejects any other
 * unmapped character. It then cuts the buffer to the decoded length and wraps it in a Base64Value.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class Base64Type extends PrimitiveType
{
	/**
	 * Indexed by character code; -1 marks a character that is not a base64 digit, and '=' decodes
	 * as a zero value.
	 */
	final public static byte map[] = new byte[128];
	static
	{
		for (int i = 0; i < map.length; i++)
			map[i] = -1;

		// padding character
		map['='] = 0;

		map['+'] = 62;
		map['/'] = 63;
	
		map['0'] = 52;
		map['1'] = 53;
		map['2'] = 54;
		map['3'] = 55;
		map['4'] = 56;
		map['5'] = 57;
		map['6'] = 58;
		map['7'] = 59;
		map['8'] = 60;
		map['9'] = 61;
	
		map['A'] = 0;
		map['B'] = 1;
		map['C'] = 2;
		map['D'] = 3;
		map['E'] = 4;
		map['F'] = 5;
		map['G'] = 6;
		map['H'] = 7;
		map['I'] = 8;
		map['J'] = 9;
		map['K'] = 10;
		map['L'] = 11;
		map['M'] = 12;
		map['N'] = 13;
		map['O'] = 14;
		map['P'] = 15;
		map['Q'] = 16;
		map['R'] = 17;
		map['S'] = 18;
		map['T'] = 19;
		map['U'] = 20;
		map['V'] = 21;
		map['W'] = 22;
		map['X'] = 23;
		map['Y'] = 24;
		map['Z'] = 25;
	
		map['a'] = 26;
		map['b'] = 27;
		map['c'] = 28;
		map['d'] = 29;
		map['e'] = 30;
		map['f'] = 31;
		map['g'] = 32;
		map['h'] = 33;
		map['i'] = 34;
		map['j'] = 35;
		map['k'] = 36;
		map['l'] = 37;
		map['m'] = 38;
		map['n'] = 39;
		map['o'] = 40;
		map['p'] = 41;
		map['q'] = 42;
		map['r'] = 43;
		map['s'] = 44;
		map['t'] = 45;
		map['u'] = 46;
		map['v'] = 47;
		map['w'] = 48;
		map['x'] = 49;
		map['y'] = 50;
		map['z'] = 51;
	};

	public Base64Type(Schema schema)
	{
		super(schema, 33032208);
	}

	public byte code()
	{
		return Schema.BASE64BINARY;
	}

	public Resource resource()
	{
		return schema.xsd8base64Binary;
	}

	public DataType dataType()
	{
		return schema.xsd8base64BinaryType;
	}

	public DataValue create(Resource context, String lexicalRepresentation, int totalDigits, int fractionDigits, boolean logOn)
	{
		if (lexicalRepresentation == null)
		{
			if (logOn && schema != null)
				schema.log(9, this, "Null is not an acceptable base 64 data value.");
			return new InvalidValue();
		}

		lexicalRepresentation = lexicalRepresentation.trim();
		int inLen = lexicalRepresentation.length();
		// Three bytes for each started group of four input characters; inner white space counts
		// toward inLen, so the buffer can be longer than the decoded data.
		byte out[] = new byte[((inLen + 3) >>> 2) * 3];
		int outPos = 0;
		int sixBits;
		int state = 0;
		for (int inPos = 0; inPos < inLen; inPos++)
		{
			int c = lexicalRepresentation.charAt(inPos);

			try
			{
				sixBits = map[c];
				if (sixBits < 0)
				{
					// white space is skipped, any other character is refused
					if (c == ' ' || c == '\t' || c == '\n' || c == '\r')
						continue;
					if (logOn && schema != null)
						schema.log(9, this, "A base 64 data value has an unrecognized character.");
					return new InvalidValue();
				}

				// State 0 fills the top six bits of a byte, states 1 and 2 each finish one byte
				// and start the next, and state 3 finishes the third byte of the group.
				switch (state)
				{
					case 0:
						out[outPos] = (byte)(sixBits << 2);
						break;
	
					case 1:
						out[outPos] |= (byte)((sixBits & 0x30) >>> 4);
						outPos++;
						out[outPos] = (byte)((sixBits & 0x0F) << 4);
						break;

					case 2:
						out[outPos] |= (byte)((sixBits & 0x3C) >>> 2);
						outPos++;
						out[outPos] = (byte)((sixBits & 0x03) << 6);
						break;

					case 3:
						out[outPos] |= sixBits;
						outPos++;
						break;
				}

				state++;
				state &= 0x3;
			}
			catch (Exception ignore)
			{
				// characters beyond the map are skipped
			}
		}

		// Trace for TWE, without padding: the loop ends in state 3 with outPos 2, this adds 1 and
		// the next line takes 1 away, leaving two bytes. For TWE= the '=' decodes as zero, state
		// returns to 0 with outPos 3, and the trailing-equals loop brings it to 2.
		switch (state)
		{
			case 1:	outPos += 3; break;
			case 2:	outPos += 2; break;
			case 3: outPos++; break;
		}
		// one byte less for each padding character, left out or written
		outPos -= (4 - state) & 0x3;
		for (int inPos = inLen - 1; inPos >= 0 && lexicalRepresentation.charAt(inPos) == '='; inPos--)
			outPos--;

		if (outPos == out.length)
			return new Base64Value(out);
		else
		{
			byte noWhiteSpaceOut[] = new byte[outPos];
			System.arraycopy(out, 0, noWhiteSpaceOut, 0, outPos);
			return new Base64Value(noWhiteSpaceOut);
		}
	}
}
