<?xml version="1.0" encoding="UTF-8"?>
<!-- UCIdata의 각 Instance를 식별 메타데이타(UCI, Title, URL)만 남긴다 -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template match="/UCIdata">
		<UCIdata>
			<xsl:for-each select="Instance">
				<Instance><xsl:copy-of select="UCI|Title|URL"/></Instance>
			</xsl:for-each>
		</UCIdata>
	</xsl:template>
</xsl:stylesheet>
