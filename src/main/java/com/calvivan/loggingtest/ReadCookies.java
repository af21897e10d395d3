/*
 * Reads a binary file at construction time. The layout is a skipped short, a short entry count,
 * then for each entry a length-prefixed byte name, two ints, two doubles and a long, which fill
 * ReadBrowser objects.
 */
package com.calvivan.loggingtest;

import java.io.RandomAccessFile;

public final class ReadCookies
{
	short count;
    private String path;
    private short validCount = 0;
    ReadBrowser[] entries;
    
    public ReadCookies( String file )
    {
		path = file;
		read( );
	}
	
	private void read()
	{
		try ( RandomAccessFile raf = new RandomAccessFile( path, "r" ) ) {
			// Fewer than four bytes cannot hold the two header shorts.
			if ( raf.length( ) < 4 ) 
				throw new Exception( "Error" );
				
			// leading header value, not used
			raf.readShort( );
			// A negative count makes the array allocation throw, which the empty catch swallows,
			// leaving entries null.
			count = raf.readShort( );

			entries = new ReadBrowser[ count ];

			for ( short i = 0; i < count; i++ ) {
				ReadBrowser entry = new ReadBrowser( );
				short length = raf.readShort( );
				String name = "";
				for ( int j = 0; j < length; j++ )
					name += ( char )raf.readByte( );
				entry.name = name;
				entry.accuracy = raf.readInt( );
				if ( entry.accuracy >= 0 )
					validCount++;
				entry.confidence = raf.readInt( );
				entry.latitude = raf.readDouble( );
				entry.longitude = raf.readDouble( );
				entry.time = raf.readLong( );
				entries[i] = entry;
			}
		}
		catch ( Exception e ) {}
	}
}
