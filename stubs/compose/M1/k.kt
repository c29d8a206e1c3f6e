/* Stand-in for emoji2's MetadataRepo (type only). */
package M1

class k
