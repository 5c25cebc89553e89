<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
  <title>Help Overview</title>
  <maps>
    <homeID>overview</homeID>
    <mapref location="portal.jhm"/>
  </maps>
</helpset>
