/*
 * Acts as a SAX handler that gathers the text inside each element and, when an element closes,
 * stores that text as an address or parses it as the TTL. startDocument has to run first because
 * it creates the list and the buffer, and running a parse calls it before any other callback.
 */
package com.lenovo.lps.reaper.sdk.task;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Collects the Address entries and the TTL value of an XML response.
final class DnsResponseHandler extends DefaultHandler
{
  private List<String> addresses;
  private StringBuilder buffer;
  private long ttl;

  public final List<String> getAddresses()
  {
    return this.addresses;
  }

  public final long getTtl()
  {
    return this.ttl;
  }

  @Override
  public final void characters(char[] chars, int start, int length)
    throws SAXException
  {
    super.characters(chars, start, length);
    // The parser may deliver one element's text across several calls, so text is appended here and
    // cleared only in startElement.
    this.buffer.append(chars, start, length);
  }

  @Override
  public final void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    super.endElement(uri, localName, qName);
    // Tag names are compared by local name, ignoring case, so "address" and "ADDRESS" both match.
    if (localName.equalsIgnoreCase("Address"))
    {
      String address = this.buffer.toString().trim();
      this.addresses.add(address);
    }
    else if (localName.equalsIgnoreCase("TTL"))
    {
      String text = this.buffer.toString().trim();
      // A TTL text that is not a valid long throws NumberFormatException out of the parse, and if
      // there are several TTL elements the last one wins.
      this.ttl = Long.parseLong(text);
    }
  }

  @Override
  public final void startDocument()
    throws SAXException
  {
    super.startDocument();
    // A new list is made for each document, so a reused handler does not keep the addresses from
    // an earlier parse.
    this.addresses = new ArrayList(1);
    this.buffer = new StringBuilder();
  }

  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    super.startElement(uri, localName, qName, attributes);
    this.buffer.setLength(0);
  }
}
